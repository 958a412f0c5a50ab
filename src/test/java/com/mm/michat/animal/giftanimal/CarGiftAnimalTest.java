/*
 * Checks that showing a car gift through the shared gift animal manager adds a CarGiftAnimal view
 * on top of the screen that is currently open. The test builds a plain activity, hands the manager
 * a gift bean with the car type and a small bitmap, and then inspects the activity's content view.
 */
package com.mm.michat.animal.giftanimal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GiftAnimalBean;
import unnamed.GiftAnimalManager;

import static org.junit.Assert.assertTrue;

/**
 * A gift animation: the gift animal manager plays a car gift over the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class CarGiftAnimalTest {

    @Test
    public void carGiftPlaysOverCurrentScreen() {
        // Asks for the Application so it exists before the activity is built.
        RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it is the screen in
        // front when the gift is shown.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GiftAnimalBean gift = new GiftAnimalBean();
        gift.setType(TIMGiftType.car);
        gift.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        GiftAnimalManager.getInstance().showGift(gift);

        ViewGroup content = screen.findViewById(android.R.id.content);
        // Views are drawn in child order, so the last child of the content view is the one drawn
        // over all the others.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof CarGiftAnimal);
    }
}
