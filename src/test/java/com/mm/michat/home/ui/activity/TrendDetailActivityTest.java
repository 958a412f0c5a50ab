/*
 * Opens a trend's detail screen from the home activity by trend id and exercises it against a
 * recording backend. The first test checks the detail request, header and comments, then the like,
 * follow and unfollow requests, a comment post, emoji rendering in the input box and the photo
 * viewer. The second checks that an empty comment is stopped before any request and that a refused
 * comment keeps its text. Each test stops its backend in finally.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Rect;

import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.EmojiSpan;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A trend opened from a trend list by its id: the trend heads its comments, a like (once), a
 * follow, then an unfollow, and a comment go to the backend, and a tapped photo opens in the
 * photo viewer. An empty comment, or one the backend refuses, is not posted.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrendDetailActivityTest {

    @Test
    public void trendWithCommentsLikeAndComment() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openTrendDetail(home, "5", 0, "");
            TrendDetailActivity detail = HomeScreens.open(TrendDetailActivity.class);

            assertEquals("5", backend.lastRequest("/trends/get_trends_detail.php").fields.get("trendid"));
            // The trend itself is rendered into the adapter's header layout, so the author's
            // nickname is searched there, while getData holds only the comments: two, the first of
            // which is checked by its content.
            assertNotNull(HomeScreens.find(detail.discussAdapter.headerLayout, "小雨"));
            assertEquals(2, detail.discussAdapter.getData().size());
            assertEquals("好美呀", detail.discussAdapter.getData().get(0).getContent());

            detail.discussAdapter.headerLayout.findViewById(R.id.layout_evaluationok).performClick();
            HomeScreens.idle(300);
            assertEquals("Y", backend.lastRequest("/trends/praise_trend.php").fields.get("flag"));
            // The like control is tapped a second time, yet only one praise request may be
            // recorded; counting over every recorded request, not only the last, proves no second
            // one went out.
            detail.discussAdapter.headerLayout.findViewById(R.id.layout_evaluationok).performClick();
            HomeScreens.idle(300);
            assertEquals(1, backend.getRequests().stream().filter(r -> r.path.equals("/trends/praise_trend.php")).count());

            detail.followLayout.performClick();
            HomeScreens.idle(300);
            assertEquals("200002", backend.lastRequest("/friend/follow.php").fields.get("userid"));
            // The same follow layout toggles: the first tap must post follow, the second unfollow,
            // both with the author's id 200002.
            detail.followLayout.performClick();
            HomeScreens.idle(300);
            assertEquals("200002", backend.lastRequest("/friend/unfollow.php").fields.get("userid"));

            detail.et_chat.setText("真不错");
            detail.rb_send.performClick();
            HomeScreens.idle(300);
            assertEquals("真不错", backend.lastRequest("/trends/add_discuss.php").fields.get("content"));

            // an emoji label typed into the box shows as a square image of the box's text size
            detail.et_chat.setText("[色]");
            // The range 0 to 3 covers the whole three-character label, and [0] needs at least one
            // EmojiSpan there, or the array access fails.
            Rect emoji = detail.et_chat.getText().getSpans(0, 3, EmojiSpan.class)[0].getDrawable().getBounds();
            // The float text size is cast to int before comparing with the whole-pixel bounds
            // width.
            assertEquals((int) detail.et_chat.getTextSize(), emoji.width());
            assertEquals(emoji.width(), emoji.height());

            MultiImageView photos = detail.discussAdapter.headerLayout.findViewById(R.id.nine);
            // The listener is invoked directly with index 0 instead of tapping a grid cell, so the
            // first photo opens; the pager label 1/1 means position one of one photo.
            photos.itemClickListener.onItemClick(photos, 0);
            TrendsPhoPreViewActivity viewer = HomeScreens.open(TrendsPhoPreViewActivity.class);
            assertEquals("http://127.0.0.1/img/t5.jpg", viewer.currentPicture.url);
            assertEquals("1/1", viewer.tvPager.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEmptyCommentOrOneTheBackendRefusesIsNotPosted() throws Exception {
        // Only the comment-post path gets this answer, errno -3 with a message in content, which
        // the second half expects as the toast.
        BackendServer backend = HomeScreens.backend("trends/add_discuss.php", "{\"errno\":-3,\"content\":\"评论太频繁\",\"data\":\"\"}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openTrendDetail(home, "5", 0, "");
            TrendDetailActivity detail = HomeScreens.open(TrendDetailActivity.class);

            detail.rb_send.performClick();
            HomeScreens.idle(300);
            assertEquals("说点什么吧...", HomeScreens.lastToast());
            // lastRequest returns null when no request was recorded for the path, which proves the
            // empty send never reached the backend.
            assertNull(backend.lastRequest("/trends/add_discuss.php"));

            detail.et_chat.setText("真不错");
            detail.rb_send.performClick();
            HomeScreens.idle(500);
            assertEquals("评论太频繁", HomeScreens.lastToast());
            // The box is not cleared when the backend refuses the comment.
            assertEquals("真不错", detail.et_chat.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
