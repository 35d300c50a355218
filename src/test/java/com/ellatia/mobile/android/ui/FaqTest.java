/*
 * Walks the FAQ under Robolectric from home, through a topic list and a question list, to an
 * answer page. Each step's screen is built from the intent the previous screen started, and each
 * list is read from the labels of its visible rows. answer opens an answer page directly from the
 * "title" and "parent_title" extras, so every topic and question in the string arrays can be
 * checked. The last test drives the font seek bar and checks that the stored scale carries over to
 * a later page.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellatia.mobile.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * FAQ job: topics, their questions, each answer, the two special layouts and the font seek bar.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void onlySegDialogAtStart() {
        // The field is static and CalendarTest sets it to true, so each FAQ test starts from
        // false.
        CustomActionBarActivity.flag = false;
    }

    static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview_faq);
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows the list has laid out as views, so this reads the
        // visible rows rather than the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return texts;
    }

    /** Taps row {@code position} and returns the intent the screen starts. */
    static Intent tapRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview_faq);
        // The position also serves as the item id here.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    static FaqDescriptionActivity answer(String topic, String question) {
        Intent intent = new Intent().putExtra("title", question).putExtra("parent_title", topic);
        // The explicit class name in the app's package points the intent at the answer screen, and
        // the extras name the question and its topic.
        intent.setClassName("com.ellatia.mobile.android", FaqDescriptionActivity.class.getName());
        return Robolectric.buildActivity(FaqDescriptionActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topicsQuestionsAndAnswerFromHome() {
        MainActivity home = HomeTest.startHome().get();
        HomeTest.tap(home.findViewById(R.id.btn_faq));
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("Presión Intraocular Elevada", "Glaucoma", "Tratamiento"), rows(faq));

        ListFaqActivity questions = Robolectric.buildActivity(ListFaqActivity.class,
                tapRow(faq, 0)).setup().get();
        assertEquals(Arrays.asList("¿Qué es?", "¿Produce síntomas?", "¿Cómo se mide?"),
                rows(questions));

        FaqDescriptionActivity description = Robolectric.buildActivity(FaqDescriptionActivity.class,
                tapRow(questions, 1)).setup().get();
        assertEquals("¿Produce síntomas?", text(description, R.id.faq_description_title));
        assertEquals(description.getString(R.string.presion_intraocular_elevada_produce_sintomas),
                text(description, R.id.faq_description_text));
    }

    @Test
    public void everyQuestionHasItsAnswerAndSpecialLayouts() {
        // Entry t must match topic t of faq_main, because each topic's questions are read from
        // arrays[t].
        int[] arrays = {R.array.presion_intraocular_elevada, R.array.glaucoma, R.array.tratamiento};
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] topics = res.getStringArray(R.array.faq_main);
        for (int t = 0; t < topics.length; t++) {
            String[] questions = res.getStringArray(arrays[t]);
            for (int q = 0; q < questions.length; q++) {
                FaqDescriptionActivity page = answer(topics[t], questions[q]);
                // Since && binds tighter than ||, this picks two pages: the first question of the
                // second topic and the third question of the third. Only these are expected to
                // have faq_description_text_container, and their titles are checked separately
                // below.
                boolean special = t == 1 && q == 0 || t == 2 && q == 2;
                assertEquals(special, page.findViewById(R.id.faq_description_text_container) != null);
                if (!special) {
                    assertEquals(questions[q], text(page, R.id.faq_description_title));
                    assertFalse(text(page, R.id.faq_description_text).isEmpty());
                }
            }
        }
        FaqDescriptionActivity queEs = answer("Glaucoma", "¿Qué es?");
        // The Glaucoma "¿Qué es?" page shows a longer title than its question, while the drops
        // page keeps its question as the title.
        assertEquals("¿Qué es el glaucoma?", text(queEs, R.id.faq_description_title));
        assertEquals(queEs.getString(R.string.glaucoma_que_es), text(queEs, R.id.faq_description_text));
        FaqDescriptionActivity gota = answer("Tratamiento", "¿Cómo me aplico las gotas?");
        assertEquals("¿Cómo me aplico las gotas?", text(gota, R.id.faq_description_title));
    }

    @Test
    public void seekBarRescalesAnswerAndStoresScale() {
        FaqDescriptionActivity gota = answer("Tratamiento", "¿Cómo me aplico las gotas?");
        HomeTest.tap(gota.findViewById(R.id.settingsBtt));
        SeekBar bar = (SeekBar) gota.findViewById(R.id.font_adjust);
        // setProgress fires no touch callbacks, so onStopTrackingTouch is called by hand to apply
        // and store the new scale.
        bar.setProgress(2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        int[] ids = {R.id.faq_description_text, R.id.faq_description_text_container, R.id.faq_more_info};
        // These are the base sp sizes of the three texts. Progress 2 stores a scale of 0.2, and
        // each size is expected at base times 1.2, so 18 becomes 21.6 sp.
        float[] sizes = {18, 18, 16};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(HomeTest.sp(sizes[i]) * 1.2f,
                    ((TextView) gota.findViewById(ids[i])).getTextSize(), 0.01f);
        }
        assertEquals(0.2f, gota.mFontScalePreference.get(), 0f);
        // Once the bar is open, a tap on the page only closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gota.findViewById(R.id.container).performClick();
        assertEquals(View.VISIBLE, gota.findViewById(R.id.settingsBtt).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // The stored scale applies to the next answer opened, and its bar starts there.
        FaqDescriptionActivity next = answer("Glaucoma", "¿Tiene cura?");
        assertEquals(HomeTest.sp(18) * 1.2f,
                ((TextView) next.findViewById(R.id.faq_description_text)).getTextSize(), 0.01f);
        assertEquals(2, ((SeekBar) next.findViewById(R.id.font_adjust)).getProgress());
    }
}
