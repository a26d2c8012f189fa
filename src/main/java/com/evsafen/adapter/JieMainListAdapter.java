/*
 * Builds the main menu list: entries are appended to menuList either by the local add methods or
 * from a menu fetched from a server, and getView renders each entry with its icon, title and
 * description. A tap reads the JieMenu back from the cell's tag, stores it in currentSelectedMenu
 * and dispatches on its type. URL and app entries open directly or through a picker dialog, while
 * activity and function entries go through openMenu, and function entries end in the subclass's
 * openFunction. The HTTP client and the picker dialog call back into this adapter by method name,
 * so getMenuResult, openURLList and openAPPList must keep their names.
 */
package com.evsafen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evsafen.activity.JieActivity;
import com.evsafen.activity.JieMainActivity;
import com.evsafen.activity.JieMoreActivity;
import com.evsafen.jielib.R;
import com.evsafen.util.JieAlert;
import com.evsafen.util.EvsaFenTools;
import com.evsafen.util.JieArrayTools;
import com.evsafen.util.JieHttpClient;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JiePrint;
import com.evsafen.util.JieResource;
import com.evsafen.util.JieStringTools;
import com.evsafen.view.JieCellView;
import com.evsafen.view.JieImageView;
import com.evsafen.vo.JieMenu;

import java.util.ArrayList;

public abstract class JieMainListAdapter extends JieListAdapter {

	/**
	 * Set on every click before any open method runs; openURL, openApp and openMenu read it
	 * instead of taking the menu as a parameter.
	 */
	public JieMenu currentSelectedMenu = null;
	/**
	 * List order is display order; getCount and getView read this list directly.
	 */
	public ArrayList<JieMenu> menuList = new ArrayList<JieMenu>();

	// constructor
	public JieMainListAdapter(JieActivity activity, ListView listView) {
		super(activity, listView, R.layout.jie_main_cell_layout);
	}

	/* menu processing */

	// add an activity menu to list
	public void addActivityMenu(String title, String desc, int iconSource, Class<?> act) {
		JieMenu menu = new JieMenu();
		menu.type = JieMenu.TYPE_ACTIVITY;
		menu.title = title;
		menu.desc = desc;
		menu.iconSource = iconSource;
		menu.act = act;
		menuList.add(menu);
		// The position comes from looking the title up in menuList rather than from the list size,
		// so entries are found by title throughout this class; getView later overwrites it with
		// the row index.
		menu.position = JieArrayTools.getIndexFromArray(menu.title, "title",
				menuList);
	}

	// add a function menu to list
	public void addFunctionMenu(String title, String desc, int iconSource) {
		JieMenu menu = new JieMenu();
		menu.type = JieMenu.TYPE_FUNCTION;
		menu.title = title;
		menu.desc = desc;
		menu.iconSource = iconSource;
		menuList.add(menu);
		menu.position = JieArrayTools.getIndexFromArray(menu.title, "title",
				menuList);
	}

	// add a open menu to list
	public void addOpenMenu(String title, String desc, int iconSource,
			String type, String data) {
		JieMenu menu = new JieMenu();
		menu.type = type;
		menu.title = title;
		menu.desc = desc;
		menu.iconSource = iconSource;
		menu.data = data;
		menuList.add(menu);
		menu.position = JieArrayTools.getIndexFromArray(menu.title, "title",
				menuList);
	}

	// add a open menu to list
	public void addOpenMenu(String title, String desc, String iconURL,
			String type, String data) {
		JieMenu menu = new JieMenu();
		menu.type = type;
		menu.title = title;
		menu.desc = desc;
		menu.iconURL = iconURL;
		menu.data = data;
		menuList.add(menu);
		menu.position = JieArrayTools.getIndexFromArray(menu.title, "title",
				menuList);
	}

	// add more menu
	public void addMoreMenu() {
		String title = "更多功能";
		// An earlier entry with this title is removed first, so calling this again after server
		// items arrive moves the entry to the end instead of adding a second copy.
		if (JieArrayTools.checkInArrayByKey("title", title, menuList)) {
			int index = JieArrayTools.getIndexFromArray(title, "title", menuList);
			menuList.remove(index);
		}
		addActivityMenu(title, "評價與問題回報", R.drawable.jie_more_blue_icon,
				JieMoreActivity.class);
	}

	// get server data
	public void getServerMenu() {
		JieHttpClient httpClient = new JieHttpClient(this);
		// The second argument names the method the client calls with the response, here
		// getMenuResult.
		httpClient.GET(JieResource.getString(R.string.menu_url), "getMenuResult");
	}

	public void getMenuResult(Object result) {
		try {
			final String resultData = result.toString();
			// Responses without a menu tag are ignored and the list stays as it was.
			if (result.toString().indexOf("<menu>") != -1) {
				// Parsing runs on the UI thread because it changes menuList and ends with
				// notifyDataSetChanged.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String menuData = EvsaFenTools.getSettingString(resultData,
								"menu");
						// Each pass reads the first remaining item block, and cutting menuData
						// after that item's closing tag below makes the loop advance; it stops
						// when no item tag is left.
						while (menuData.indexOf("<item>") != -1) {
							String itemData = EvsaFenTools.getSettingString(
									menuData, "item");
							int enable = EvsaFenTools.getSettingInt(itemData,
									"enable");
							// Only items whose enable value is 1 are added; other items are
							// skipped but are still cut away.
							if (enable == 1) {
								String iconURL = EvsaFenTools.getSettingString(
										itemData, "iconURL");
								String title = EvsaFenTools.getSettingString(itemData,
										"title");
								String desc = EvsaFenTools.getSettingString(itemData,
										"desc");
								String type = EvsaFenTools.getSettingString(itemData,
										"type");
								String data = EvsaFenTools.getSettingString(itemData,
										"data");
								addOpenMenu(title, desc, iconURL, type, data);
							}
							menuData = JieStringTools.substringAfterFrom(menuData,
									"</item>");
						}
						// Added after the server items so that this entry ends up last in the
						// list.
						addMoreMenu();
						notifyDataSetChanged();
					}
				});
			}
		} catch (Exception e) {
			JiePrint.printError("JieMainListAdapter.getMenuResult", e);
		}
	}

	/* list adapter methods Implementation */

	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JieCellView view = (JieCellView) super.getView(position, convertView, parent);
		JieMenu menu = menuList.get(position);
		menu.position = position;
		RelativeLayout iconLayout = activity.getRelativeLayout(view, R.id.iconLayout);
		JieImageView iconImageView = new JieImageView(activity);
		// Cells are recycled, so the previous icon is removed before a new image view is added.
		iconLayout.removeAllViews();
		// An iconSource of 0 means no local drawable, so the icon is loaded from iconURL instead.
		if (menu.iconSource != 0)
			iconImageView.setImageResource(menu.iconSource);
		else
			iconImageView.setImageURL(menu.iconURL);
		iconImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iconLayout.addView(iconImageView);
		view.titleTextView.setText(menu.title);
		view.descTextView.setText(menu.desc);
		// The value text is collapsed to zero width and hidden so that the title and description
		// fill the row.
		view.valueTextView.getLayoutParams().width = 0;
		activity.hideViews(view.valueTextView);
		// clickItem reads the menu back from this tag.
		view.setTag(menu);
		return view;
	}

	/* click event processing */

	// click item event
	@Override
	protected void clickItem(View view) {
		currentSelectedMenu = (JieMenu) view.getTag();
		// Recomputed by title because the position on the tagged menu was last set for whichever
		// row rendered it.
		currentSelectedMenu.position = JieArrayTools.getIndexFromArray(
				currentSelectedMenu.title, "title", menuList);
		super.clickItem(currentSelectedMenu.position);
		if (currentSelectedMenu.type.equals(JieMenu.TYPE_URL)) {
			openURL();
		} else if (currentSelectedMenu.type.equals(JieMenu.TYPE_APP)) {
			openApp();
		} else if (currentSelectedMenu.type.equals(JieMenu.TYPE_FACEBOOK)) {
			EvsaFenTools.openFacebook(currentSelectedMenu.data);
		} else {
			// openMenu acts only on activity and function types. The cast requires this adapter to
			// belong to a JieMainActivity whenever such an entry is tapped.
			openMenu();
			((JieMainActivity) activity).showAdMobInterstitial();
		}
	}

	// open url processing
	public void openURL() {
		// Data containing both separators is a list of title#=#url pairs joined by #&#; for
		// example A#=#u1#&#B#=#u2 gives titles A and B with URLs u1 and u2, shown as a picker. A
		// single pair without #&# takes the else branch and the whole string is opened as one URL.
		if (currentSelectedMenu.data.indexOf("#=#") != -1
				&& currentSelectedMenu.data.indexOf("#&#") != -1) {
			String[] dataArray = currentSelectedMenu.data.split("#&#");
			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> urlList = new ArrayList<String>();
			for (int i = 0; i < dataArray.length; i++) {
				String[] data = dataArray[i].split("#=#");
				titleList.add(data[0]);
				urlList.add(data[1]);
			}
			// The picker calls openURLList by name with the chosen row and the URL list.
			JieAlert.showItemsWithPassObject(this, "openURLList", true,
					currentSelectedMenu.title,
					JieArrayTools.listToStringArray(titleList), urlList);
		} else {
			EvsaFenTools.openURL(currentSelectedMenu.data);
		}
	}

	// open URL List
	public void openURLList(Object data, JiePassObject passObject) {
		ArrayList<String> urlList = passObject.getStringArrayList(0);
		// The picked row index selects from the URL list, which is in the same order as the titles
		// shown.
		EvsaFenTools.openURL(urlList.get(activity.parseInt(data)));
	}

	// open app processing
	public void openApp() {
		// Uses the same pair format as openURL, with package names in place of URLs.
		if (currentSelectedMenu.data.indexOf("#=#") != -1
				&& currentSelectedMenu.data.indexOf("#&#") != -1) {
			String[] dataArray = currentSelectedMenu.data.split("#&#");
			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> packageNameList = new ArrayList<String>();
			for (int i = 0; i < dataArray.length; i++) {
				String[] data = dataArray[i].split("#=#");
				titleList.add(data[0]);
				packageNameList.add(data[1]);
			}
			JieAlert.showItemsWithPassObject(this, "openAPPList", true,
					currentSelectedMenu.title,
					JieArrayTools.listToStringArray(titleList), packageNameList);
		} else {
			EvsaFenTools.openApp(currentSelectedMenu.data);
		}
	}

	// open app list
	public void openAPPList(Object data, JiePassObject passObject) {
		ArrayList<String> packageNameList = passObject.getStringArrayList(0);
		// The picked row index selects the package name in the same order as the titles shown.
		EvsaFenTools.openApp(packageNameList.get(activity.parseInt(data)));
	}

	// open menu by type
	public void openMenu() {
		if (currentSelectedMenu.type.equals(JieMenu.TYPE_ACTIVITY))
			activity.openActivity(currentSelectedMenu.act);
		else if (currentSelectedMenu.type.equals(JieMenu.TYPE_FUNCTION))
			openFunction(currentSelectedMenu);
	}

	// open function by menu
	public abstract void openFunction(JieMenu menu);

}
