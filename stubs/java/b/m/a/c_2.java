package b.m.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the country picker library, which no registry serves: a dialog listing every
 * country (flag and name) under the title given in the "dialogTitle" argument; a tap on a row
 * hands that country to the listener q0.
 */
public class c_2 extends DialogFragment {
    public d_2 q0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getArguments() != null) {
            getDialog().setTitle(getArguments().getString("dialogTitle"));
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<a>(getContext(), 0, a.a) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                LinearLayout line = new LinearLayout(getContext());
                ImageView flag = new ImageView(getContext());
                flag.setImageResource(getItem(position).f);
                TextView name = new TextView(getContext());
                name.setText(getItem(position).d);
                line.addView(flag);
                line.addView(name);
                return line;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (q0 != null) {
                    q0.a(a.a[position]);
                }
            }
        });
        return list;
    }
}
