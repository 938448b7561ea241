/*
 * Inflates a ListView and hands it a ViewRecordsAdapter over the list stored under "records" in
 * the arguments; each entry is a map of field names to strings, one list row per entry.
 */
package fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import adapters.ViewRecordsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import stop.masturbation.stop.m.R;

/**
 * Lists the records passed as "records", one row each.
 */
public class ViewRecords extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_records, container, false);
        // The list must be put in the fragment's arguments before it is shown; if the key is
        // missing, getSerializable returns null and that null goes to the adapter.
        ArrayList<HashMap<String, String>> records = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("records");
        ListView listView = (ListView) view.findViewById(R.id.records_list);
        listView.setAdapter(new ViewRecordsAdapter(getActivity(), records));
        return view;
    }
}
