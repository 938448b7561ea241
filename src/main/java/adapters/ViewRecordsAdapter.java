/*
 * ListView adapter that shows one row for each map in the list it is given. Each row's four text
 * fields are filled from the map keys "date", "status", "reason" and "night_fall". Reused rows
 * carry their holder as the view's tag, so the view lookups run only when a row is first inflated.
 * getItem and getItemId return fixed placeholders, so rows can't be looked up through them.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import stop.masturbation.stop.m.R;

public class ViewRecordsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private HashMap<String,String> map;
    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    private ArrayList<HashMap<String,String>> arrayList = new ArrayList<HashMap<String,String>>();

    public ViewRecordsAdapter(Context context,ArrayList<HashMap<String,String>> arrayList)
    {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched again on every call.
        inflater = LayoutInflater.from(context);
        MyViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.view_records_row_layout,parent,false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (MyViewHolder) convertView.getTag();
        }
        // Holds the map for the current row only, and is overwritten on the next call.
        map = arrayList.get(position);
        holder.date.setText(map.get("date"));

        holder.todays_status.setText(map.get("status"));
        holder.reason.setText(map.get("reason"));
        holder.nightFall.setText(map.get("night_fall"));

        return convertView;
    }

    private class MyViewHolder{

        TextView date,todays_status,reason,nightFall;

        public MyViewHolder(View v){
            date = (TextView) v.findViewById(R.id.date);
            todays_status = (TextView) v.findViewById(R.id.today_status);
            reason = (TextView) v.findViewById(R.id.reason);
            nightFall = (TextView) v.findViewById(R.id.night_fall);
        }

    }
}
