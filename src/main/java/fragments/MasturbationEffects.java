/*
 * Returns the masturbation_effects layout id for Article to inflate.
 */
package fragments;

import stop.masturbation.stop.m.R;

/**
 * The Masturbation Effects article.
 */
public class MasturbationEffects extends Article {

    @Override
    protected int layout() {
        return R.layout.masturbation_effects;
    }
}
