package fragments;

import stop.masturbation.stop.m.R;

/**
 * The People Lie article.
 */
public class PeopleLie extends Article {

    @Override
    protected int layout() {
        return R.layout.people_lie;
    }
}
