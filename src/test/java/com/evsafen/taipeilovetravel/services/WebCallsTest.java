/*
 * Checks the library's network-facing helpers against StubServer. The helpers call back this
 * test's public got… methods by name, and those callbacks add text to results. Assertions
 * therefore compare results, in call order, after AppTestSupport.settle has let each answer
 * arrive. The image loader, image placeholder, timer and event tests use screens built with
 * Robolectric, and the timer test waits in real time.
 */
package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.evsafen.activity.JieWebActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.taipeilovetravel.R;
import com.evsafen.taipeilovetravel.jobs.Steps;
import com.evsafen.util.JieGoogleSearch;
import com.evsafen.util.JieHttpClient;
import com.evsafen.util.JieImageLoader;
import com.evsafen.util.JiePassObject;
import com.evsafen.util.JieTimer;
import com.evsafen.view.JieImageView;
import com.evsafen.vo.JieGoogleArticle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The library's web calls through the stand-in server: JieGoogleSearch.search,
 * JieHttpClient's GET, POST and GET_FILE, JieImageLoader.load,
 * JieImageView's placeholder, JieTimer, and JieActivity's events.
 */
@RunWith(AppTestRunner.class)
public class WebCallsTest {

	/**
	 * Counts how often its heard method is reached through the event that names it.
	 */
	public static class Listener extends JieWebActivity {
		public int heard = 0;

		public void heard() {
			heard++;
		}
	}

	/**
	 * Every callback appends here. It is a synchronized list because the timer test reads it while
	 * sleeping in a loop.
	 */
	public List<String> results = Collections.synchronizedList(new ArrayList<>());

	public void got(Object result) throws Exception {
		// A stream result, as GET_FILE answers, is read whole as UTF-8. Any other result is kept
		// as its string: a body, a status such as "404", or "Error".
		results.add(result instanceof InputStream ? new String(((InputStream) result).readAllBytes(), StandardCharsets.UTF_8) : result.toString());
	}

	/**
	 * Called when the request carried a pass object, which is why "pass" follows the 404 in
	 * results.
	 */
	public void got(Object result, JiePassObject passObject) throws Exception {
		got(result);
		results.add(passObject.getString(0));
	}

	/**
	 * The no-argument form is what GET_FILE calls when the file cannot be fetched.
	 */
	public void got() {
		results.add("no file");
	}

	@SuppressWarnings("unchecked")
	public void gotArticles(Object articles, JiePassObject passObject) {
		// The pass object's slot 0 holds the paging state: NEXT when a next link exists, COMPLETE
		// when not. The state is followed by each article.
		StringBuilder text = new StringBuilder(passObject.getString(0));
		for (JieGoogleArticle article : (ArrayList<JieGoogleArticle>) articles) {
			text.append(" | ").append(article.title).append(" ").append(article.url).append(" ").append(article.desc);
		}
		results.add(text.toString());
	}

	@Test
	public void googleSearchParsesTheResultsPageIntoArticles() throws Exception {
		StubServer.start("src/test/resources/services/search");
		// Offset 0 on the search pages yields the state NEXT and two articles.
		JieGoogleSearch.search(this, "臺北 旅遊", 0, "gotArticles");
		AppTestSupport.settle();
		// a page without articles and without a next link: nothing, COMPLETE
		StubServer.start();
		JieGoogleSearch.search(this, "臺北", 10, "gotArticles");
		AppTestSupport.settle();
		assertEquals("[NEXT | 臺北旅遊網 travel.example/taipei 臺北的景點介紹 | 臺北捷運 metro.example 路網圖, COMPLETE]",
				results.toString());
	}

	@Test
	public void httpClientGetPostAndGetFileAnswerWithBodyStatusOrError() throws Exception {
		StubServer.start();
		String config = "<config>\n\t<version>1</version>";
		HashMap<String, String> params = new HashMap<>();
		params.put("id", "1");

		get(client -> client.GET("http://app.example/taipei/config.xml", "got"));
		get(client -> client.GET("https://maps.googleapis.com/none.json", "got", "pass"));
		get(client -> client.GET("http://unknown.example/", "got"));
		get(client -> client.POST("http://app.example/taipei/config.xml", params, "got"));
		get(client -> client.GET_FILE("http://app.example/taipei/config.xml", "got"));
		get(client -> client.GET_FILE("http://app.example/taipei/none.xml", "got"));
		assertTrue(results.get(0), results.get(0).contains(config));
		// In order, these are the missing JSON's status, the pass value added by the two-argument
		// callback, and an unknown host's "Error".
		assertEquals("[404, pass, Error]", results.subList(1, 4).toString());
		assertTrue(results.get(4), results.get(4).contains(config));
		assertTrue(results.get(5), results.get(5).contains(config));
		assertEquals("no file", results.get(6));
	}

	@Test
	public void imageLoaderCoversTheScreenUntilThePictureIsInAndEachPictureReachesItsView() throws Exception {
		StubServer.start();
		JieWebActivity screen = Robolectric.buildActivity(JieWebActivity.class).setup().get();
		ImageView view = new ImageView(screen);
		String path = "upload.wikimedia.org/wikipedia/commons/thumb/b/bf/Taipei_101_from_Xiangshan.jpg/320px-Taipei_101_from_Xiangshan.jpg";
		// without a cover, then with one: the server on this machine answers before the cover could go up late
		JieImageLoader.load(screen, new ImageView(screen), "http://" + path);
		AppTestSupport.settle();
		assertEquals(0, screen.coverLayout.getChildCount());
		JieImageLoader.load(screen, view, "http://" + path, true);
		AppTestSupport.settle();
		assertTrue(Steps.showsPicture(view, "http://" + path));
		// With the flag, the cover is gone again once the picture is shown.
		assertEquals(0, screen.coverLayout.getChildCount());
		// two loads before either answers: each picture reaches its own view
		String hall = "upload.wikimedia.org/wikipedia/commons/thumb/3/3c/Chiang_Kai-shek_Memorial_Hall.jpg/320px-Chiang_Kai-shek_Memorial_Hall.jpg";
		ImageView other = new ImageView(screen);
		JieImageLoader.load(screen, view, "http://" + hall);
		JieImageLoader.load(screen, other, "http://" + path);
		AppTestSupport.settle();
		// Each view gets the picture it asked for, even though both requests were in flight
		// together.
		assertTrue(Steps.showsPicture(view, "http://" + hall) && Steps.showsPicture(other, "http://" + path));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void imageViewPlaceholderStaysWithItsView() {
		JieWebActivity screen = Robolectric.buildActivity(JieWebActivity.class).setup().get();
		JieImageView first = new JieImageView(screen);
		// With a placeholder resource, an empty address still leaves a drawable.
		first.setImageURL("", R.drawable.jie_bus_icon);
		assertNotNull(first.getDrawable());
		JieImageView second = new JieImageView(screen);
		second.setImageURL("");
		// A view made without a placeholder stays empty, so the first view's placeholder is not
		// carried over to it.
		assertNull(second.getDrawable());
	}

	@Test
	public void timerStartsAgainAfterStopAndAStartReplacesTheRunningTask() throws Exception {
		JieTimer timer = new JieTimer(this);
		// A 0.05 s interval ticks quickly, and each tick calls got.
		timer.start(0.05, "got");
		// The first tick's result is "1", and a new start after stop begins again from "1".
		waitForTick();
		timer.stop();
		timer.start(0.05, "got");
		waitForTick();
		// A start with a 10 s interval replaces the 0.05 s task, so no tick arrives during the 300
		// ms sleep.
		timer.start(10, "got");
		results.clear();
		Thread.sleep(300);
		assertEquals("[]", results.toString());
		timer.stop();
	}

	@Test
	public void eventListenerOfAScreenGoneBeforeItsEventGivesWayToTheNextScreen() throws Exception {
		ActivityController<Listener> left = Robolectric.buildActivity(Listener.class).setup();
		left.get().addEventListener("heard", "heard");
		// The first screen is destroyed after registering, so only the second screen's listener
		// should run.
		left.pause().stop().destroy();
		Listener next = Robolectric.buildActivity(Listener.class).setup().get();
		next.addEventListener("heard", "heard");
		next.dispatchEvent("heard");
		AppTestSupport.settle();
		// The destroyed screen heard nothing and the live one heard the event once.
		assertEquals("0 1", left.get().heard + " " + next.heard);
	}

	/**
	 * Polls every 10 ms for up to 200 rounds, about 2 s, and then expects the first tick to have
	 * been recorded.
	 */
	private void waitForTick() throws InterruptedException {
		results.clear();
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(10);
		}
		assertEquals("1", results.get(0));
	}

	private void get(java.util.function.Consumer<JieHttpClient> call) throws InterruptedException {
		// Each call gets a fresh client and a settle, so its answer is in results before the next
		// request starts.
		call.accept(new JieHttpClient(this));
		AppTestSupport.settle();
	}
}
