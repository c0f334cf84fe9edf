/*
 * Checks a plain launch without syncing: every tag in TABS is registered, 首页 is current,
 * Kaoshi_zcpgActivity.lanmuId equals "51", and the home grid shows at least twelve tiles.
 */
package exam.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gkyw.kaoshi.namespace.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static final String[] TABS = { "首页", "章节练习", "软件说明", "意见反馈", "查找", "下载其他软件", "考试资讯", "错题重做",
			"收藏夹", "设置", "答题闯关", "信心评测", "使用帮助", "交流论坛", "交流论坛列表" };

	@Test
	public void startsIntoMainActivityWithItsTabsAndTheHomeGrid() {
		AppRunner app = AppRunner.launch();
		for (String tag : TABS) {
			// The tag doubles as the failure message, so a missing tab names itself.
			assertNotNull(tag, shadowOf(app.main.getTabHost()).getSpecByTag(tag));
		}
		assertEquals("首页", app.main.getTabHost().getCurrentTabTag());
		assertEquals("51", Kaoshi_zcpgActivity.lanmuId);
		mainlist home = (mainlist) app.tab();
		GridView grid = (GridView) home.findViewById(R.id.GridView);
		assertNotNull(grid);
		assertTrue(grid.getAdapter().getCount() >= 12);
	}
}
