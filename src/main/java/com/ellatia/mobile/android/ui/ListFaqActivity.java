/*
 * Shows the FAQ questions for one topic and opens FaqDescriptionActivity for the tapped question.
 * onCreate sets the layout, injects the views and the font scale, and reads the topic title. It
 * then styles the action bar, picks that topic's string array and wires the list adapter and click
 * listener. onSaveInstanceState stores the title, so a recreated activity without the intent extra
 * can restore it.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FontUtils;

import javax.inject.Inject;

public class ListFaqActivity extends CustomActionBarActivity{
    @InjectView(R.id.listview_faq)
    ListView lv_faq;

    @Inject
    @FontScale
    Float mFontScale;

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_faq);

        // Must follow setContentView so lv_faq can be found; the next line fills mFontScale before
        // the adapter receives it.
        ButterKnife.inject(this);
        EllaTia.getInstance(this).inject(this);

        String[] titlesArray = null;

        // The intent extra takes priority; otherwise the title saved by onSaveInstanceState is
        // used.
        if(getIntent().hasExtra("title"))
            title = getIntent().getStringExtra("title");
        else title = savedInstanceState.getString("title");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
        //set logo to activity
        setActionBarImage();
        //set customize title actionbar
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(), "CHOLLASB");

        // The title must match one of these labels exactly, including accents and case; any other
        // title leaves titlesArray null when it reaches the adapter.
        switch (title){
            case "Presión Intraocular Elevada":
                titlesArray = getResources().getStringArray(R.array.presion_intraocular_elevada);
                break;
            case "Glaucoma":
                titlesArray = getResources().getStringArray(R.array.glaucoma);
                break;
            case "Tratamiento":
                titlesArray = getResources().getStringArray(R.array.tratamiento);
                break;
        }

        // Style values keyed by CustomAdapter's constants, read by the adapter together with
        // mFontScale.
        SparseIntArray textStyles = new SparseIntArray();
        textStyles.append(CustomAdapter.BACKGROUND_COLOR, android.R.color.white);
        textStyles.append(CustomAdapter.TEXT_SIZE, 16);
        textStyles.append(CustomAdapter.TEXT_COLOR, android.R.color.black);
        textStyles.append(CustomAdapter.DISCLOSURE, 0);

        //populate listview from array
        lv_faq.setAdapter(new CustomAdapter(this, titlesArray, textStyles, mFontScale));

        // The anonymous listener can only capture an effectively final variable, and titlesArray
        // is reassigned above.
        final String[] finalTitlesArray = titlesArray;
        lv_faq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListFaqActivity.this, FaqDescriptionActivity.class);
                // position indexes the same array the adapter displays, so the tapped row's text
                // becomes the next screen's title.
                intent.putExtra("title", finalTitlesArray[position]);
                intent.putExtra("parent_title", title);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "title" key that onCreate falls back to.
        outState.putString("title", title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            // The Up button behaves like Back and returns to the previous activity.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
