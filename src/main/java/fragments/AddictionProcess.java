/*
 * Returns the addiction_process layout id for Article to inflate.
 */
package fragments;

import stop.masturbation.stop.m.R;

/**
 * The Addiction Process article.
 */
public class AddictionProcess extends Article {

    @Override
    protected int layout() {
        return R.layout.addiction_process;
    }
}
