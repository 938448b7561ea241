/*
 * Returns the stop_masturbation layout id for Article to inflate.
 */
package fragments;

import stop.masturbation.stop.m.R;

/**
 * The Stop Masturbation article.
 */
public class StopMasturbation extends Article {

    @Override
    protected int layout() {
        return R.layout.stop_masturbation;
    }
}
