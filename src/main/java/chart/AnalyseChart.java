/*
 * Builds the view for a chart fragment: reads the serialized record list from the arguments, turns
 * it into a DataPoint array and adds it to the GraphView in the layout as a single
 * LineGraphSeries. Nothing is kept between calls, so each onCreateView rebuilds the series from
 * the arguments.
 */
package chart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.HashMap;

import stop.masturbation.stop.m.R;

/**
 * A line chart of the records passed as "graphData": one point a record, in list order, at the
 * record's count ("status").
 */
public class AnalyseChart extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.analyse_chart, container, false);
        ArrayList<HashMap<String, String>> records = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("graphData");
        DataPoint[] points = new DataPoint[records.size()];
        for (int i = 0; i < records.size(); i++) {
            // x counts from 1, so records with statuses "2", "0" and "1" plot as (1,2), (2,0) and
            // (3,1); a status that is not a whole number makes Integer.valueOf throw
            // NumberFormatException.
            points[i] = new DataPoint(i + 1, Integer.valueOf(records.get(i).get("status")));
        }
        GraphView graph = (GraphView) view.findViewById(R.id.line_chart);
        graph.addSeries(new LineGraphSeries<DataPoint>(points));
        return view;
    }
}
