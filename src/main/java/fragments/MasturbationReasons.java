package fragments;

import stop.masturbation.stop.m.R;

/**
 * The Masturbation Addiction Reasons article.
 */
public class MasturbationReasons extends Article {

    @Override
    protected int layout() {
        return R.layout.masturbation_reasons;
    }
}
