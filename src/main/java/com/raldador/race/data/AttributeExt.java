package com.raldador.race.data;

/**
 * An extra car attribute entry, the element type of CarInfo.setUpgradeInfo; that method keeps
 * nothing, so the entry carries no data of its own.
 */
public class AttributeExt {
}
