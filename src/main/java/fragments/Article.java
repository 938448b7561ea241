/*
 * Base for the article fragments: onCreateView inflates whatever layout id the subclass returns
 * from layout(), without attaching it to the container, so a subclass only has to name its layout.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A motivation article: shows the layout that its subclass names.
 */
public abstract class Article extends Fragment {

    protected abstract int layout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layout(), container, false);
    }
}
