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

/** Job 16: the ads never fill, and the home list, wrapped by the native-ad adapter, shows its own rows and their changes. */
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
		assertRows(home.listView, "我的最愛", "探索地圖", "路線規劃", "更多功能");

		// a menu item arriving from the server, as the menu request hands it to the app's adapter
		Field field = MainActivity.class.getDeclaredField("adapter");
		field.setAccessible(true);
		((MainListAdapter) field.get(home)).getMenuResult("<menu><item><enable>1</enable><iconURL></iconURL>"
				+ "<title>景點新訊</title><desc>最新消息</desc><type>url</type><data>http://app.example/news</data></item></menu>");
		shadowOf(Looper.getMainLooper()).idle();
		assertRows(home.listView, "我的最愛", "探索地圖", "路線規劃", "景點新訊", "更多功能");
	}

	private static void assertRows(ListView list, String... titles) {
		assertEquals(titles.length + 2, list.getCount());
		for (int i = 0; i < titles.length; i++) {
			JieCellView row = (JieCellView) list.getAdapter().getView(i + 1, null, list);
			assertEquals(titles[i], row.titleTextView.getText().toString());
		}
	}
}
