package com.raldador.race.componements;

import com.raldador.jpct.JPCTView3D;

/** The 3D view shown under screens that are only 2D: an empty world. */
public class JPCTEmptyView3D extends JPCTView3D {
}
