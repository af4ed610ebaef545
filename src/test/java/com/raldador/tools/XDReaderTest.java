/*
 * Robolectric tests read a packaged data table through XDReader. Before each test, setUp builds a
 * running Activity and hands it and a FrameLayout to XTool. Two DailyTasksInfo.create calls on one
 * reader return consecutive records, ids 0 then 1, and reading leaves the record count unchanged.
 * A path with no table gives null from create.
 */
package com.raldador.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import a5game.common.XTool;

import com.raldador.race.data.DailyTasksInfo;
import com.raldador.tar2.data.ResDefine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XDReaderTest {

	@Before
	public void setUp() {
		// setup() takes the Activity through create, start and resume, so XTool gets a running
		// Activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.init(activity, new FrameLayout(activity));
	}

	@Test
	public void dailyTasksAreReadRecordByRecord() {
		XDReader reader = XDReader.create(ResDefine.DAILYTASKS.DAILYTASK_FILE);
		int count = reader.getRecordCount();
		// More than one record is needed, so the second create has a record to read.
		assertTrue(count > 1);
		DailyTasksInfo first = DailyTasksInfo.create(reader);
		DailyTasksInfo second = DailyTasksInfo.create(reader);
		assertEquals(0, first.getId());
		assertEquals(1, second.getId());
		assertTrue(second.getExplanation().length() > 0);
		// The count taken before reading must still hold after two records are read.
		assertEquals(count, reader.getRecordCount());
	}

	@Test
	public void aMissingTableGivesNoReader() {
		// A missing table gives null from create rather than an exception.
		assertNull(XDReader.create("data/no_such_table.xd"));
	}
}
