/*
 * Signs in a member and a non-member and checks SigninPlaceActivity, the venue pager shown after
 * sign-in. Each test waits for the pager's adapter, which is set once the venue list arrives. Only
 * then does it read the page count, the indicator and the isMembers flag the screen stores.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.SigninPlaceActivity;

import org.junit.Test;

public class VenueChoiceTest extends AppTestCase {

    /** A member pages through own venues and makes one the default. */
    @Test
    public void memberChoosesOwnVenue() throws Exception {
        SigninPlaceActivity choice = follow(signIn(MEMBER_PHONE), SigninPlaceActivity.class);
        ViewPager pager = (ViewPager) choice.findViewById(R.id.vp_place);
        waitFor(() -> pager.getAdapter() != null);
        SharedPreferencesManager spManager = SharedPreferencesManager.getInstance(choice);

        assertEquals(2, pager.getAdapter().getCount());
        // The indicator counts from 1: page index 0 of 2 reads 1/2, and index 1 reads 2/2.
        assertEquals("1/2", text(choice, R.id.tv_indicator));
        assertTrue(spManager.getBoolean("isMembers"));
        pager.setCurrentItem(1);
        assertEquals("2/2", text(choice, R.id.tv_indicator));

        tap(choice, R.id.btn_detail);
        // The detail button stores the venue on the page shown, here v2 at index 1.
        assertEquals("v2", spManager.getString("venueId"));
        assertEquals("WeFlex 徐汇店", spManager.getString("venueName"));
        follow(choice, MainActivity.class);
    }

    /** A non-member is offered every venue. */
    @Test
    public void nonMemberSeesAllVenues() throws Exception {
        SigninPlaceActivity choice = follow(signIn(NON_MEMBER_PHONE), SigninPlaceActivity.class);
        ViewPager pager = (ViewPager) choice.findViewById(R.id.vp_place);
        waitFor(() -> pager.getAdapter() != null);

        assertTrue(text(choice, R.id.tv_prompt).contains("还不是场馆会员"));
        // A non-member still gets both venues, along with the prompt to become a member.
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(SharedPreferencesManager.getInstance(choice).getBoolean("isMembers"));
    }
}
