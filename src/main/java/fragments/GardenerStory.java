/*
 * Names the gardener_story layout, which Article inflates as this fragment's view.
 */
package fragments;

import stop.masturbation.stop.m.R;

/**
 * The Gardener Story article.
 */
public class GardenerStory extends Article {

    @Override
    protected int layout() {
        return R.layout.gardener_story;
    }
}
