/*
 * Runs DataUpdater.start over the listing, place and picture pages served from services/pages by
 * StubServer, then runs printPlacePicURL, and checks what both print. Output is read back from the
 * log lines tagged "JiePrint", so the log is cleared before each run and each run is followed by a
 * settle.
 */
package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.data.DataUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * DataUpdater's walk over listing, place and picture pages from the stand-in server
 * (services/pages), and printPlacePicURL; both print through JiePrint.
 */
@RunWith(AppTestRunner.class)
public class DataUpdaterTest {

	/**
	 * The prefix of the search address printed after each place's details and used by
	 * printPlacePicURL.
	 */
	private static final String SEARCH = "https://www.google.com.tw/search?q=site:wikipedia.org+";

	@Test
	public void startWalksThePagesAndPrintsEachPlace() throws Exception {
		StubServer.start("src/test/resources/services/pages");
		ShadowLog.clear();
		DataUpdater.start();
		AppTestSupport.settle();
		String printed = printed();

		// each place of the listing (not a name with "("), its page, then the first picture result
		String picture = "\nhttps://zh.wikipedia.org/wiki/十分瀑布\nhttp://img.example/shifen.jpg\n";
		assertTrue(printed, printed.contains("\n十分瀑布\n25.048\n121.787\n台灣\n新北市平溪區\n乾坑10號\n0224958409\n"
				+ "週一 - 週日 09:00 - 17:00\n\n1-2 小時\n1\n--------------------------\n" + SEARCH + "%E5%8D%81%E5%88%86%E7%80%91%E5%B8%83"));
		assertTrue(printed, printed.contains("\n九份老街\n25.109\n121.845\n"));
		assertTrue(printed, printed.contains("\n2\n--------------------------\n" + SEARCH + "%E4%B9%9D%E4%BB%BD%E8%80%81%E8%A1%97"));
		// split with limit −1 gives one more piece than there are matches, so 3 pieces means the
		// picture block was printed exactly twice.
		assertEquals(3, printed.split(picture, -1).length);
		assertFalse(printed.contains("淡水老街"));
		// then on to the next listing page
		assertTrue(printed, printed.contains("Page : 1 ================\nhttp://www.tripadvisor.com.tw/AttractionsAjax-g1432365-Activities-oa30-Xinbei.html\n"));

		// Clearing the log makes the following startsWith check see only printPlacePicURL's
		// output.
		ShadowLog.clear();
		DataUpdater.printPlacePicURL("九份");
		AppTestSupport.settle();
		// printPlacePicURL prints the search address with "&es_sm=119" appended before its
		// results.
		assertTrue(printed(), printed().startsWith(SEARCH + "%E4%B9%9D%E4%BB%BD&" + "es_sm=119"));
		assertTrue(printed(), printed().endsWith(picture + "https://zh.wikipedia.org/wiki/九份\nhttp://img.example/jiufen.jpg\n"));
	}

	/**
	 * Joins every JiePrint log message with a newline after each, so the page text can be matched
	 * across lines.
	 */
	private static String printed() {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JiePrint")) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}
}
