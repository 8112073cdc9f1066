/*
 * Stand-in for the ConvenientBanner library, which no registry serves: only what the app calls.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
