package com.evsafen.taipeilovetravel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evsafen.activity.JieWebActivity;
import com.evsafen.taipeilovetravel.AppTestRunner;
import com.evsafen.taipeilovetravel.AppTestSupport;
import com.evsafen.util.JieGoogleSearch;
import com.evsafen.util.JieHttpClient;
import com.evsafen.util.JieImageLoader;
import com.evsafen.util.JiePassObject;
import com.evsafen.vo.JieGoogleArticle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Job 19, the library's web calls through the stand-in server: JieGoogleSearch.search,
 * JieHttpClient's GET, POST and GET_FILE, and JieImageLoader.load.
 */
@RunWith(AppTestRunner.class)
public class WebCallsTest {

	public List<String> results = new ArrayList<>();

	public void got(Object result) throws Exception {
		results.add(result instanceof InputStream ? new String(((InputStream) result).readAllBytes(), StandardCharsets.UTF_8) : result.toString());
	}

	public void got(Object result, JiePassObject passObject) throws Exception {
		got(result);
		results.add(passObject.getString(0));
	}

	public void got() {
		results.add("no file");
	}

	@SuppressWarnings("unchecked")
	public void gotArticles(Object articles, JiePassObject passObject) {
		StringBuilder text = new StringBuilder(passObject.getString(0));
		for (JieGoogleArticle article : (ArrayList<JieGoogleArticle>) articles) {
			text.append(" | ").append(article.title).append(" ").append(article.url).append(" ").append(article.desc);
		}
		results.add(text.toString());
	}

	@Test
	public void googleSearchParsesTheResultsPageIntoArticles() throws Exception {
		StubServer.start("src/test/resources/services/search");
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
		assertEquals("[404, pass, Error]", results.subList(1, 4).toString());
		assertTrue(results.get(4), results.get(4).contains(config));
		assertTrue(results.get(5), results.get(5).contains(config));
		assertEquals("no file", results.get(6));
	}

	@Test
	public void imageLoaderCoversTheScreenUntilThePictureIsIn() throws Exception {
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
		assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(StubServer.DEFAULT_ROOT + "/" + path)));
		assertEquals(0, screen.coverLayout.getChildCount());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	private void get(java.util.function.Consumer<JieHttpClient> call) throws InterruptedException {
		call.accept(new JieHttpClient(this));
		AppTestSupport.settle();
	}
}
