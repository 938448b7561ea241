/*
 * Builds a summary report from a list of daily records passed in under "records", where each
 * record holds "status", "reason", "night_fall" and "date" strings. The records are tallied into
 * two totals and three count maps: by reason, by weekday for counted reasons, and by weekday for
 * night falls. initializeViews first works out the good-days span from two stored preferences,
 * then binds the views and calls generateReport. generateReport runs one chain of setters
 * (reasons, weekdays, night-fall weekdays, good days, average, achievements, motivation card),
 * each calling the next, so every tally must be complete before the first setter runs. The same
 * records are then handed to an AnalyseChart placed in the chart container.
 */
package fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import chart.AnalyseChart;

import constants.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stop.masturbation.stop.m.Home;
import stop.masturbation.stop.m.R;

public class Report extends Fragment {

    private TextView totalM;
    private TextView totalNF;
    private TextView reasonM;
    private TextView maxMWeekDays;
    private TextView maxNFWeekDays;
    private TextView goodDaysHeading;
    private TextView masturbationFreeDays;
    private TextView daysVsMasturbation;
    private TextView achievementTillNow;
    private CardView motivationCard;

    /**
     * Sum of every record's "status" value, whatever its reason.
     */
    private int totalMasturbation = 0;
    /**
     * Count of records whose "night_fall" is "Yes", ignoring case.
     */
    private int totalNightFall = 0;

    private int reasonPorn = 0;
    private int reasonAdultMovie = 0;
    private int reasonDipression = 0;
    private int reasonUrges = 0;
    private int reasonAdultNovels = 0;

    /**
     * Copies of the three count maps, ordered from highest to lowest count and rebuilt by the
     * setters just before display.
     */
    private Map<String, Integer> sortedMap;
    private Map<String, Integer> sortedWeekMap;
    private Map<String, Integer> sortedNFWeekMap;

    /**
     * Maps a reason label to its summed status. Only the sixteen reasons matched in generateReport
     * ever get a key, and the key uses the label's spelling rather than the record's.
     */
    private HashMap<String, Integer> mAnalyzeMap = new HashMap<String, Integer>();
    /**
     * Maps a full English weekday name, such as "Monday", to the summed status of records whose
     * reason is not "No Reason".
     */
    private HashMap<String, Integer> mMaxWeekDayMap = new HashMap<String, Integer>();
    /**
     * Maps a weekday name to the number of night-fall records on that day.
     */
    private HashMap<String, Integer> mMaxNFWeekDayMap = new HashMap<String, Integer>();

    /**
     * Both good-days preferences and every record "date" must match this pattern: two-digit day,
     * English month abbreviation, two-digit year. Locale.US keeps the month names English whatever
     * the device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    private SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE", Locale.US);

    private String fromgooddays;
    private String togooddays;
    /**
     * Number of distinct dates carrying a reason other than "No Reason"; it is subtracted from
     * daysdiff for the free-days line.
     */
    private long totalMasturbationDays = 0;
    private long daysdiff = 0;
    /**
     * Dates already counted into totalMasturbationDays. The list lookup stops a date with several
     * records from being counted twice.
     */
    private ArrayList<String> dateFilter = new ArrayList<>();
    /**
     * Day name last produced by either weekday analyzer; both of them write it.
     */
    private String weekday;

    private ArrayList<HashMap<String, String>> arrayList;
    private HashMap<String, String> map;

    /**
     * achivMsg holds the streak milestones, and fMsg is achivMsg plus at most one
     * completed-challenge line.
     */
    private String fMsg;
    private String achivMsg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        // Both values are stored as text in dateFormat's pattern and are parsed below to size the
        // report window.
        fromgooddays = Constants.getPrefrencesValues(getActivity(), "fromgooddays");
        togooddays = Constants.getPrefrencesValues(getActivity(), "togooddays");

        try {
            Date fromGoodDate = dateFormat.parse(fromgooddays);
            Date toGoodDate = dateFormat.parse(togooddays);
            long timediff = toGoodDate.getTime() - fromGoodDate.getTime();
            // Adding 1 makes the span inclusive: 01 Jan 18 to 10 Jan 18 is 9 days apart and counts
            // as 10. Rounding keeps a day that a clock change makes an hour shorter or longer. If
            // either preference fails to parse, daysdiff stays 0.
            daysdiff = Math.round(timediff / (double) TimeUnit.DAYS.toMillis(1)) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        totalM = (TextView) view.findViewById(R.id.total_masturbation);
        totalNF = (TextView) view.findViewById(R.id.total_nightfall);
        reasonM = (TextView) view.findViewById(R.id.m_reasons);
        maxMWeekDays = (TextView) view.findViewById(R.id.maximum_masturbation_weekdays);
        maxNFWeekDays = (TextView) view.findViewById(R.id.nf_maximum_weekdays);
        goodDaysHeading = (TextView) view.findViewById(R.id.gooddays_heading);
        masturbationFreeDays = (TextView) view.findViewById(R.id.masturbation_free_days);
        daysVsMasturbation = (TextView) view.findViewById(R.id.daysvsmasturbation);
        achievementTillNow = (TextView) view.findViewById(R.id.achievementstillnow);
        motivationCard = (CardView) view.findViewById(R.id.motivation_card);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        TextView noRecord = (TextView) view.findViewById(R.id.no_record_found_msg);

        // The caller must supply the records list under "records". It is read before
        // generateReport, which walks it, and before the chart, which receives the same list.
        arrayList = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("records");

        // Fills every text view, so it must run after the findViewById calls above.
        generateReport();
        // The chart receives the same list, under the key "graphData".
        changeFragment(new AnalyseChart());
        System.out.println(">>>>1" + arrayList.toString());

        // An empty list still runs the whole report with zero totals. The only difference is that
        // the scroll view is swapped for the no-record message.
        if (arrayList.size() == 0) {
            scrollView.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        }

        if (arrayList.size() != 0) {
            TextView reportPeriod = (TextView) view.findViewById(R.id.report_period);
            // Takes the first and last entries as they sit in the list, so the printed range is
            // chronological only if the caller ordered the records by date.
            reportPeriod.setText("Report from " + arrayList.get(0).get("date") + " to " + arrayList.get((arrayList.size() - 1)).get("date"));
        }

        // Casts the host to Home. The listener stays attached even though
        // userMotivationalContentStatus hides the card.
        motivationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) getActivity()).changeFragment(new BuyMotivationLockPage());
                ((Home) getActivity()).actionBarHeading("Buy Motivation");
            }
        });

    }

    private void generateReport() {
        for (int i = 0; i < arrayList.size(); i++) {
            // map is a field, reused here as the loop's current record.
            map = arrayList.get(i);

            // Every record adds its status, including "No Reason" ones. Status must parse as an
            // integer, or Integer.valueOf throws.
            totalMasturbation += Integer.valueOf(map.get("status"));

            // The checks are separate ifs, but the labels all differ, so a record matches at most
            // one and adds its status under that label. For example, a record "stress" with status
            // 2 and one "Stress" with status 1 give Stress=3.
            if (map.get("reason").equalsIgnoreCase("Porn")) {
                mAnalyzer("Porn", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Erotic Movie")) {
                mAnalyzer("Erotic Movie", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Erotic Books")) {
                mAnalyzer("Erotic Books", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Frustration")) {
                mAnalyzer("Frustration", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Stress")) {
                mAnalyzer("Stress", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Sexual Thoughts")) {
                mAnalyzer("Sexual Thoughts", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Exam Stress")) {
                mAnalyzer("Exam Stress", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Loneliness")) {
                mAnalyzer("Loneliness", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Feeling Bored")) {
                mAnalyzer("Feeling Bored", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Depression")) {
                mAnalyzer("Depression", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Lack of Sleep")) {
                mAnalyzer("Lack of Sleep", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Smoking or Weed")) {
                mAnalyzer("Smoking or Weed", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Hot Shower")) {
                mAnalyzer("Hot Shower", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Alcohol")) {
                mAnalyzer("Alcohol", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Morning Erection")) {
                mAnalyzer("Morning Erection", Integer.valueOf(map.get("status")));
            }
            if (map.get("reason").equalsIgnoreCase("Sexually Touching")) {
                mAnalyzer("Sexually Touching", Integer.valueOf(map.get("status")));
            }

            // Night falls are tallied per weekday with a weight of 1, whatever the status.
            if (map.get("night_fall").equalsIgnoreCase("Yes")) {
                totalNightFall++;
                mMaxNFWeekAnalyzer(map.get("date"), 1);
            }

            // Any reason other than "No Reason", including one outside the sixteen labels, marks
            // the date as a day with masturbation and feeds the weekday totals.
            if (!map.get("reason").equalsIgnoreCase("No Reason")) {
                if (!dateFilter.contains(map.get("date"))) {
                    totalMasturbationDays += 1;
                    dateFilter.add(map.get("date"));
                }

                mMaxWeekAnalyzer(map.get("date"), Integer.valueOf(map.get("status")));
            }
        }

        // Starts the display chain; each setter calls the next one when it finishes.
        settingReportData();
    }

    private void settingReportData() {
        totalM.setText(getActivity().getResources().getString(R.string.total_number_of_time) + " " + String.valueOf(totalMasturbation));
        totalNF.setText(getActivity().getResources().getString(R.string.how_many_times_nf) + " " + String.valueOf(totalNightFall));

        // Each line reads "<count> <because_of> <reason>", highest count first; Stress=5 and
        // Porn=3 give a Stress line above a Porn line. When no reason was tallied, the view keeps
        // its layout text.
        sortedMap = sortByValue(mAnalyzeMap);
        if (sortedMap.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iterator = sortedMap.entrySet().iterator();
            String reasonString = "";
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> mapData = iterator.next();
                if (reasonString.isEmpty())
                    reasonString = mapData.getValue() + " " + getActivity().getResources().getString(R.string.because_of) + " " + mapData.getKey() + "\n";
                else
                    reasonString = reasonString + mapData.getValue() + " " + getActivity().getResources().getString(R.string.because_of) + " " + mapData.getKey() + "\n";
            }
            reasonM.setText(reasonString);
        }

        settingWeekData();
    }

    private void settingWeekData() {
        // Same line format with the which_day string, ordered from the busiest weekday down.
        sortedWeekMap = sortByValue(mMaxWeekDayMap);
        if (sortedWeekMap.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iterator = sortedWeekMap.entrySet().iterator();
            String reasonString = "";
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> mapData = iterator.next();
                if (reasonString.isEmpty())
                    reasonString = mapData.getValue() + " " + getActivity().getResources().getString(R.string.which_day) + " " + mapData.getKey() + "\n";
                else
                    reasonString = reasonString + mapData.getValue() + " " + getActivity().getResources().getString(R.string.which_day) + " " + mapData.getKey() + "\n";
            }
            maxMWeekDays.setText(reasonString);
        }

        settingNFWeekData();
    }

    private void settingNFWeekData() {
        // Only weekdays with at least one night fall appear.
        sortedNFWeekMap = sortByValue(mMaxNFWeekDayMap);
        if (sortedNFWeekMap.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iterator = sortedNFWeekMap.entrySet().iterator();
            String reasonString = "";
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> mapData = iterator.next();
                if (reasonString.isEmpty())
                    reasonString = mapData.getValue() + " " + getActivity().getResources().getString(R.string.which_day_nf) + " " + mapData.getKey() + "\n";
                else
                    reasonString = reasonString + mapData.getValue() + " " + getActivity().getResources().getString(R.string.which_day_nf) + " " + mapData.getKey() + "\n";
            }
            maxNFWeekDays.setText(reasonString);
        }

        settingGoodDayData();
    }

    private void settingGoodDayData() {
        goodDaysHeading.setText("Good days from " + fromgooddays + " to " + togooddays);
        goodDaysHeading.setPaintFlags(goodDaysHeading.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // daysdiff counts the good-days span inclusively, so a 10-day span with 3 distinct dates
        // carrying a reason shows 7.
        masturbationFreeDays.setText("Total days you spent without masturbation: " + String.valueOf(daysdiff - totalMasturbationDays) + "\n");

        settingAverage();
    }

    private void settingAverage() {
        // Shows the raw total beside the span length; no average is actually divided out.
        daysVsMasturbation.setText("You masturbated " + totalMasturbation + " times in selected " + daysdiff + " days" + "\n");

        achievementsCalculations();
    }

    private void changeFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("graphData", arrayList);

        // Uses the activity's fragment manager, so line_chart_container is looked up in the
        // activity's view hierarchy.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.pop_in, R.anim.pop_out);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.line_chart_container, fragment);
        // Because the transaction is on the back stack, a back press first pops it, which removes
        // the chart from its container.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Adds status to the running total for reason, or starts the total at status the first time
     * the reason appears.
     */
    private void mAnalyzer(String reason, Integer status) {
        if (mAnalyzeMap.containsKey(reason)) {
            mAnalyzeMap.put(reason, status + mAnalyzeMap.get(reason));
        } else {
            mAnalyzeMap.put(reason, status);
        }
    }

    /**
     * Turns the record date into its full weekday name and adds status to that day's total.
     */
    private void mMaxWeekAnalyzer(String date, Integer status) {

        try {
            Date dateData = dateFormat.parse(date);
            weekday = weekFormat.format(dateData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mMaxWeekDayMap.containsKey(weekday)) {
            mMaxWeekDayMap.put(weekday, status + mMaxWeekDayMap.get(weekday));
        } else {
            mMaxWeekDayMap.put(weekday, status);
        }
    }

    /**
     * Works like mMaxWeekAnalyzer but fills the night-fall map. generateReport always passes 1, so
     * the values are night-fall counts.
     */
    private void mMaxNFWeekAnalyzer(String date, Integer status) {

        try {
            Date dateData = dateFormat.parse(date);
            weekday = weekFormat.format(dateData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mMaxNFWeekDayMap.containsKey(weekday)) {
            mMaxNFWeekDayMap.put(weekday, status + mMaxNFWeekDayMap.get(weekday));
        } else {
            mMaxNFWeekDayMap.put(weekday, status);
        }
    }

    /**
     * Returns a LinkedHashMap that iterates in descending value order. Collections.sort is stable,
     * so equal values keep the source map's order, which a HashMap does not define. For example,
     * {Porn=3, Stress=5, Alcohol=1} iterates as Stress, Porn, Alcohol.
     */
    private static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
        List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                // The arguments are swapped against natural order so the sort runs from high to
                // low.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });
        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private void achievementsCalculations() {

        // Seeds both counters with "0" so the Integer.valueOf calls below always find a value.
        if (!Constants.getPrefrences(getActivity()).contains("total_completed"))
            Constants.enterPrefrences(getActivity(), "total_completed", "0");

        if (!Constants.getPrefrences(getActivity()).contains("champion"))
            Constants.enterPrefrences(getActivity(), "champion", "0");

        String totalChallangeCompleted = Constants.getPrefrencesValues(getActivity(), "total_completed");
        String championLevel = Constants.getPrefrencesValues(getActivity(), "champion");

        // Milestones build up. Level 0 gives only no_achievements; level 1 starts with one_day,
        // and each higher threshold appends a line. Level 16 shows one_day, seven_day and
        // fifteen_day, and 20 or more adds twenty_day.
        if (Integer.valueOf(championLevel) == 0) {
            achivMsg = getActivity().getResources().getString(R.string.no_achievements) + "\n";
        }

        if (Integer.valueOf(championLevel) > 0) {
            achivMsg = getActivity().getResources().getString(R.string.one_day) + "\n";
        }

        if (Integer.valueOf(championLevel) > 6) {
            achivMsg += getActivity().getResources().getString(R.string.seven_day) + "\n";
        }

        if (Integer.valueOf(championLevel) > 14) {
            achivMsg += getActivity().getResources().getString(R.string.fifteen_day) + "\n";
        }

        if (Integer.valueOf(championLevel) > 19) {
            achivMsg += getActivity().getResources().getString(R.string.twenty_day) + "\n";
        }

        fMsg = achivMsg;

        // Only the highest reached count is shown
        if (Integer.valueOf(totalChallangeCompleted) >= 1) {
            // Each check that passes overwrites fMsg. So 4 completed challenges give only the "4
            // times" line, anything above 15 shows "15 times", and 0 leaves fMsg as the milestones
            // alone.
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 1 time" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 2) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 2 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 3) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 3 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 4) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 4 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 5) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 5 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 6) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 6 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 7) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 7 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 8) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 8 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 9) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 9 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 10) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 10 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 11) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 11 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 12) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 12 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 13) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 13 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 14) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 14 times" + "\n";
        }

        if (Integer.valueOf(totalChallangeCompleted) >= 15) {
            fMsg = achivMsg + getActivity().getResources().getString(R.string.thirty_day) + " 15 times" + "\n";
        }

        achievementTillNow.setText(fMsg);

        userMotivationalContentStatus();
    }

    private void userMotivationalContentStatus() {
        boolean ShouldShowMotivationSection = false;
        Constants.getPrefrences(getActivity()).contains("haveMotivation");
        // The motivation section is hidden regardless of the stored flag
        if(!ShouldShowMotivationSection){
            motivationCard.setVisibility(View.GONE);
        }
    }

}
