/*
 * Lets the user tick any number of towns and categories in two checkbox lists and returns their
 * ids to the calling screen. StartAsync builds the town names with their ids and, depending on the
 * "table_name" extra, loads the matching categories. Its onPostExecute then gives each
 * RecyclerView its own ListAdapter. Checkbox changes add or remove ids in current_town or
 * current_category, chosen by the adapter's group_id. Submit joins each list into a
 * comma-separated string and returns them as the "town" and "category" extras with RESULT_OK.
 */
package com.melvitix.fusing.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.melvitix.fusing.R;
import com.melvitix.fusing.model.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterFragment extends AppCompatActivity{

    RecyclerView town_recyclerview;
    RecyclerView category_recyclerview;
    private ArrayList<String> town_list;
    private ArrayList<String> category_list;
    /**
     * Ids of the checked entries in the order they were checked. Duplicates are not filtered, and
     * unchecking removes the first equal id.
     */
    ArrayList<Integer> current_town;
    ArrayList<Integer> current_category;
    StartAsync async;
    /**
     * Name-to-id lookups used by the checkbox listener. The displayed text is the key, so list
     * entries and map keys must match exactly.
     */
    private HashMap<String,Integer> town_hashMap;
    private HashMap<String,Integer> category_hashmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.filter_fragment);
        town_recyclerview = (RecyclerView)findViewById(R.id.filter_town);
        town_recyclerview.setNestedScrollingEnabled(false);
        category_recyclerview = (RecyclerView)findViewById(R.id.filter_category);
        category_recyclerview.setNestedScrollingEnabled(false);

        current_town = new ArrayList<>();
        current_category = new ArrayList<>();

        // The lists are filled in the background and attached in onPostExecute. Submit can be
        // pressed before that, and then both extras are empty strings.
        async = new StartAsync();
        async.execute("");

        Button submit = (Button)findViewById(R.id.filter_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string_current_town = "";
                int i;
                // Joins ids with commas and no spaces. For example, towns checked as 330 then 320
                // give "330,320", and nothing checked gives an empty string.
                for(i = 0;i < current_town.size();i++)
                {
                    if(i != 0)
                        string_current_town = string_current_town.concat(",");
                    string_current_town = string_current_town.concat(String.valueOf(current_town.get(i)));
                }
                String string_current_category = "";
                for(i = 0;i < current_category.size();i++)
                {
                    if(i != 0)
                        string_current_category = string_current_category.concat(",");
                    string_current_category = string_current_category.concat(String.valueOf(current_category.get(i)));
                }
                Intent intent = new Intent();
                intent.putExtra("town",string_current_town);
                intent.putExtra("category",string_current_category);
                // The caller receives RESULT_OK with both extras. The close button finishes
                // without setResult, so in that case the caller gets the default canceled result.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        ImageButton close = (ImageButton)findViewById(R.id.filter_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class StartAsync extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {
            // Both are rebuilt on every run. The list fixes the display order and the map gives
            // each name its id, so both must name the same towns.
            town_list = new ArrayList<String>();
            town_list.add("桃園區");
            town_list.add("中壢區");
            town_list.add("八德區");
            town_list.add("平鎮區");
            town_list.add("楊梅區");
            town_list.add("蘆竹區");
            town_list.add("大溪區");
            town_list.add("龜山區");
            town_list.add("大園區");
            town_list.add("觀音區");
            town_list.add("新屋區");
            town_list.add("龍潭區");
            town_list.add("復興區");

            town_hashMap = new HashMap<String, Integer>();
            town_hashMap.put("桃園區",330);
            town_hashMap.put("中壢區",320);
            town_hashMap.put("八德區",334);
            town_hashMap.put("平鎮區",324);
            town_hashMap.put("楊梅區",326);
            town_hashMap.put("蘆竹區",338);
            town_hashMap.put("大溪區",335);
            town_hashMap.put("龜山區",333);
            town_hashMap.put("大園區",337);
            town_hashMap.put("觀音區",328);
            town_hashMap.put("新屋區",327);
            town_hashMap.put("龍潭區",325);
            town_hashMap.put("復興區",336);

            // Comes from the launching intent. "Scenic" and "Shop" pick their own category
            // sources, and any other value uses Accommodation.
            String table_name = getIntent().getStringExtra("table_name");

            ArrayList<CategoryModel> category_model;
            if(table_name.equals("Scenic"))
            {
                category_model = CategoryModel.getCategoryList("Scenic","Category");
            }
            else if(table_name.equals("Shop"))
            {
                category_model = CategoryModel.getCategoryList("Shop","Consume");
            }
            else
            {
                category_model = CategoryModel.getCategoryList("Accommodation","Accommodation");
            }

            // category_hashmap and category_list are created only when at least one category came
            // back; with none they keep whatever they held before.
            if(category_model.size() > 0)
            {
                category_hashmap = new HashMap<>();
                category_list = new ArrayList<>();
                for (CategoryModel categoryModel : category_model)
                {
                    category_hashmap.put(categoryModel.getName(), categoryModel.getId());
                    category_list.add(categoryModel.getName());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            //Set up the town list
            LinearLayoutManager town_layoutManager = new LinearLayoutManager(FilterFragment.this);
            town_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // group_id 1 marks the town adapter. Any other value, here 2, sends checkbox changes
            // to the category selection.
            ListAdapter town_adapter = new ListAdapter(FilterFragment.this,town_list,1);
            town_recyclerview.setLayoutManager(town_layoutManager);
            town_recyclerview.setAdapter(town_adapter);

            //Set up the category list
            LinearLayoutManager category_layoutManager = new LinearLayoutManager(FilterFragment.this);
            category_layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ListAdapter category_adapter = new ListAdapter(FilterFragment.this,
                    category_list != null ? category_list : new ArrayList<String>(),2);
            category_recyclerview.setLayoutManager(category_layoutManager);
            category_recyclerview.setAdapter(category_adapter);
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>{
        private LayoutInflater mInflater;
        ArrayList<String> list;
        int group_id;

        public ListAdapter(Context context,ArrayList<String> mlist,int group_id) {
            mInflater = LayoutInflater.from(context);
            this.list = mlist;
            this.group_id = group_id;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.filter_item,parent,false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final String title_text = list.get(position);

            holder.checkBox.setText(title_text);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The id is looked up by the checkbox's own text. The map returns an Integer
                    // object, so remove takes the remove(Object) overload and deletes that id by
                    // value instead of treating it as an index.
                    if(isChecked)
                    {
                        if(group_id == 1)
                            current_town.add(town_hashMap.get(buttonView.getText()));
                        else
                            current_category.add(category_hashmap.get(buttonView.getText()));
                    }
                    else
                    {
                        if(group_id == 1)
                            current_town.remove(town_hashMap.get(buttonView.getText()));
                        else
                            current_category.remove(category_hashmap.get(buttonView.getText()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * ViewHolder為自行繼承的class
         * 其功能是取得每個item的View，來做後續操作
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;
            View itemView;

            /**
             * Caches the row's checkbox; itemView holds the same view as the base class field.
             */
            public ViewHolder(View v) {
                super(v);
                checkBox = (CheckBox)v.findViewById(R.id.filter_item_checkbox);
                itemView = v;

            }
        }
    }
}
