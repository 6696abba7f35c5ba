/*
 * Checks every web-backed screen with one shared routine, page, which drives a screen's WebView
 * through its client callbacks, a simulated offline spell and two Back presses. Helpers reach each
 * screen: hub starts the web hub and taps a bottom item, and find idles the main looper and then
 * searches attached fragments by class. open taps a screen's button and checks that the new
 * fragment sits inside a given container, and home selects the main screen's last tab. Each test
 * then checks where the second Back led: the host finishing, a new activity starting or another
 * fragment being shown.
 */
package app.web.fragment;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
import static android.webkit.WebSettings.LOAD_DEFAULT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.WebActivity;
import com.devlomi.fireapp.activities.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Only handed to the client callbacks; page never compares it with the URL the screen loaded.
     */
    private static final String URL = "https://page.example/";

    /**
     * One screen's page: loaded over https in one window, hidden from page start to finish,
     * cache-first only while offline, a typed key's release reaches the page, Back walks the
     * history; a second Back takes the screen's fallback.
     */
    private static void page(Fragment screen, int webId) {
        View root = screen.getView();
        WebView web = root.findViewById(webId);
        ShadowWebView shadow = shadowOf(web);
        // The first load must already have happened when the fragment's view was created; any
        // https address passes.
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://"));
        assertFalse(web.getSettings().supportMultipleWindows());
        WebViewClient client = shadow.getWebViewClient();
        // The default mode is checked before and after an online page start, so only a start while
        // offline may switch it.
        assertEquals(LOAD_DEFAULT, web.getSettings().getCacheMode());
        client.onPageStarted(web, URL, null);
        assertLoaded(root, web, false);
        assertEquals(LOAD_DEFAULT, web.getSettings().getCacheMode());
        // The real active network is kept so it can be put back once the offline case is done.
        ConnectivityManager network = (ConnectivityManager) screen.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Swaps in a disconnected Wi-Fi network, which the client must notice on its next page
        // start and answer by preferring the cache.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        client.onPageStarted(web, URL, null);
        assertEquals(LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        client.onPageFinished(web, URL);
        // Finishing the page flips visibility even when the page was loaded offline.
        assertLoaded(root, web, true);
        shadowOf(network).setActiveNetworkInfo(online);
        // Another start and finish while online must return the cache mode to default, so the
        // offline setting does not stick.
        client.onPageStarted(web, URL, null);
        client.onPageFinished(web, URL);
        assertEquals(LOAD_DEFAULT, web.getSettings().getCacheMode());
        // Relies on WebViewShadow routing keys to the view's OnKeyListener; false means a plain
        // key release was left for the page.
        assertFalse(web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        shadow.setCanGoBack(true);
        // With history available, Back must call goBack exactly once instead of leaving the
        // screen.
        back(web);
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        // Without history the same key takes the screen's fallback; idling runs what it posted
        // before the caller checks the outcome.
        back(web);
        idle();
    }

    /**
     * The web view and the two placeholders are always in opposite states: loaded shows only the
     * web view, loading shows only the progress bar and image.
     */
    private static void assertLoaded(View root, WebView web, boolean loaded) {
        assertEquals(loaded ? VISIBLE : INVISIBLE, web.getVisibility());
        assertEquals(loaded ? INVISIBLE : VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
        assertEquals(loaded ? INVISIBLE : VISIBLE, root.findViewById(R.id.imageView).getVisibility());
    }

    private static void back(WebView web) {
        // Back must always be consumed, both when it walks history and when it takes the fallback.
        assertTrue(web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the list is read.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // If several fragments of the class are attached, the first in the manager's list is
            // returned.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // An AssertionError makes a missing screen count as a test failure rather than an error.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The web hub with one bottom item tapped. */
    private static WebActivity hub(int item) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        activity.findViewById(item).performClick();
        return activity;
    }

    /** Taps the button of a screen; returns the fragment it opened, checked to sit in the container. */
    private static <T extends Fragment> T open(FragmentActivity activity, Fragment screen, int button, int container, Class<T> type) {
        View view = screen.getView().findViewById(button);
        view.performClick();
        T opened = find(activity, type);
        // The opened fragment's view must be a direct child of the container view in the old
        // screen's layout.
        assertSame(screen.getView().findViewById(container), opened.getView().getParent());
        assertEquals(INVISIBLE, view.getVisibility());
        return opened;
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // Each call consumes the oldest unread started intent, so consecutive calls check
        // successive starts in order.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static PostFragment post(WebActivity hub) {
        return open(hub, find(hub, StoreFragment.class), R.id.post_web, R.id.webView_store, PostFragment.class);
    }

    private static LoveProFragment lovePro(WebLoveFragment love) {
        return open(love, find(love, LoveFragment.class), R.id.post_ad, R.id.webView_love, LoveProFragment.class);
    }

    /** The main screen's Home tab, selected. */
    private static HomeWebFragment home(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Home is the last tab, so its index comes from the tab count rather than a fixed number.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        return find(main, HomeWebFragment.class);
    }

    @Test
    public void mainActivityStartsWithItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Chats", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        String[] titles = {"Chats", "Status", "Calls", "Home"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        assertTrue(home(main).isVisible());
    }

    @Test
    public void mainMenuOpensTheWebScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
        // performIdentifierAction runs the item as if it had been chosen from the toolbar menu.
        menu.performIdentifierAction(R.id.menu_item_web, 0);
        assertStarted(main, WebActivity.class);
        menu.performIdentifierAction(R.id.menu_item_love, 0);
        // WebLoveFragment is checked as a started activity, matching the other tests, which build
        // it with buildActivity.
        assertStarted(main, WebLoveFragment.class);
    }

    @Test
    public void homeBackEndsInMainActivitysBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(home(main), R.id.webView);
        // On Home, the second Back's fallback finishes the main activity.
        assertTrue(main.isFinishing());
    }

    /** The page opens its file chooser twice: a picked file reaches the page, a cancel hands it null. */
    @Test
    public void aPickedFileOrACancelGoesBackToThePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = home(main).getView().findViewById(R.id.webView);
        Uri picked = Uri.parse("content://media/photo/1");
        List<Uri[]> given = new ArrayList<>();
        // Two rounds: the first returns a picked Uri with RESULT_OK, the second returns no data
        // with RESULT_CANCELED.
        for (Intent data : new Intent[]{new Intent().setData(picked), null}) {
            // The callback records whatever array the page would get; createIntent returns null,
            // so the chooser checked next must be an intent the screen built itself.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, given::add, new WebChromeClient.FileChooserParams() {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[0]; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
            Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(chooser, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        }
        // A pick hands the page a one-element array holding that Uri.
        assertArrayEquals(new Uri[]{picked}, given.get(0));
        // A cancel must still invoke the callback, with null rather than an empty array.
        assertNull(given.get(1));
    }

    @Test
    public void newsBackEndsInItsHostsBack() {
        WebActivity hub = hub(R.id.web_news);
        page(find(hub, NewsFragment.class), R.id.webView);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void learnBackOpensWebActivity() {
        WebActivity hub = hub(R.id.web_learn);
        page(find(hub, LearnFragment.class), R.id.webView);
        assertStarted(hub, WebActivity.class);
    }

    @Test
    public void storeBackOpensWebActivityAndItsButtonOpensPost() {
        WebActivity hub = hub(R.id.web_store);
        page(find(hub, StoreFragment.class), R.id.webView_store);
        assertStarted(hub, WebActivity.class);
        // post repeats the button-opens-fragment checks for the store's button.
        post(hub);
    }

    @Test
    public void postBackShowsSearch() {
        WebActivity hub = hub(R.id.web_store);
        PostFragment post = post(hub);
        page(post, R.id.webView_post);
        // The SearchFragment's view must be attached directly to Post's webView_post view.
        assertSame(post.getView().findViewById(R.id.webView_post), find(hub, SearchFragment.class).getView().getParent());
    }

    @Test
    public void searchBackOpensWebActivity() {
        WebActivity hub = hub(R.id.web_store);
        // Takes Post's fallback with a single Back, without running page on Post, only to reach
        // Search.
        back(post(hub).getView().findViewById(R.id.webView_post));
        page(find(hub, SearchFragment.class), R.id.webView);
        assertStarted(hub, WebActivity.class);
    }

    @Test
    public void messageBackOpensWebActivity() {
        WebActivity hub = hub(R.id.web_message);
        page(find(hub, MessageFragment.class), R.id.webView);
        assertStarted(hub, WebActivity.class);
    }

    @Test
    public void groupBackOpensWebActivity() {
        WebActivity hub = hub(R.id.web_group);
        page(find(hub, GroupWebFragment.class), R.id.webView);
        assertStarted(hub, WebActivity.class);
    }

    @Test
    public void loveBackOpensWebActivityAndItsButtonOpensLovePro() {
        WebLoveFragment love = Robolectric.buildActivity(WebLoveFragment.class).setup().get();
        page(find(love, LoveFragment.class), R.id.webView_love);
        assertStarted(love, WebActivity.class);
        lovePro(love);
    }

    @Test
    public void loveProBackHandsOnToLoveWhichOpensMainActivity() {
        WebLoveFragment love = Robolectric.buildActivity(WebLoveFragment.class).setup().get();
        // Checked on the hosting activity, because LovePro's fallback passes through Love before
        // MainActivity starts.
        page(lovePro(love), R.id.webView);
        assertStarted(love, MainActivity.class);
    }

    @Test
    public void bottomItemsPickPagesAndHideTheWebView() {
        int[] items = {R.id.web_learn, R.id.web_store, R.id.web_news, R.id.web_message, R.id.web_group};
        WebActivity hub = Robolectric.buildActivity(WebActivity.class).setup().get();
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The pager's sibling at index 1 is taken as the web view that the bottom items hide.
        View web = ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(VISIBLE, web.getVisibility());
        // Walks the items in reverse so every tap changes page, ending on index 0; each item's
        // array index must equal its pager position.
        for (int page = items.length - 1; page >= 0; page--) {
            hub.findViewById(items[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // Checked once at the end, after all five taps.
        assertEquals(INVISIBLE, web.getVisibility());
    }
}
