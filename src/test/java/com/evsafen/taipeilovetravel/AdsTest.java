package com.evsafen.taipeilovetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.evsafen.taipeilovetravel.activity.MainActivity;
import com.evsafen.taipeilovetravel.adapter.MainListAdapter;
import com.evsafen.view.JieCellView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The ads never fill, and the home list, wrapped by the native-ad adapter, shows its own rows and their changes. */
@RunWith(AppTestRunner.class)
public class AdsTest {

	@Test
	public void homeListKeepsItsRowsAndFollowsChangesWhileNoAdFills() throws Exception {
		AppTestSupport.grantManifestPermissions();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.settle();
		assertEquals(0, home.adLayout.getChildCount());
		assertEquals((int) (51 * home.getResources().getDisplayMetrics().density), home.adLayout.getLayoutParams().height);
		assertFalse(home.showAdMobInterstitial());
		Field field = MainActivity.class.getDeclaredField("adapter");
		field.setAccessible(true);
		MainListAdapter adapter = (MainListAdapter) field.get(home);
		assertRows(home.listView, adapter);
		int count = home.listView.getCount();
		// a menu item arriving from the server, as the menu request hands it to the app's adapter
		adapter.getMenuResult("<menu><item><enable>1</enable><iconURL></iconURL><title>景點新訊</title><desc>最新消息</desc>"
				+ "<type>url</type><data>http://app.example/news</data></item></menu>");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count + 1, home.listView.getCount());
		assertRows(home.listView, adapter);
		assertEquals("景點新訊", adapter.menuList.get(adapter.menuList.size() - 2).title);
	}

	/** Each row of the list is the app's own row for the same menu, nothing between them. */
	private static void assertRows(ListView list, MainListAdapter adapter) {
		assertEquals(adapter.menuList.size() + 2, list.getCount());
		for (int i = 0; i < adapter.menuList.size(); i++) {
			JieCellView row = (JieCellView) list.getAdapter().getView(i + 1, null, list);
			assertEquals(adapter.menuList.get(i).title, row.titleTextView.getText().toString());
		}
		assertEquals("我的最愛", adapter.menuList.get(0).title);
		assertEquals("更多功能", adapter.menuList.get(adapter.menuList.size() - 1).title);
	}
}
