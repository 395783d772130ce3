/*
 * Drives the fan poll screen under Robolectric and checks what its result bars show against the
 * poll counts read from the server with get. The shown helper waits until poll views exist, choice
 * finds a choice view by its answer text, and results turns each result bar into one "answer
 * percent correct" string. The expected helper builds the same strings from the server's JSON, so
 * the two lists can be compared directly with assertEquals. The voting test reads the server both
 * before and after the vote, which shows that the vote changed the counts.
 */
package com.jalmevia.master.ui.fanpoll;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.find;
import static com.jalmevia.master.AppTestSupport.get;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.logIn;
import static com.jalmevia.master.AppTestSupport.openMenuModule;
import static com.jalmevia.master.AppTestSupport.settle;
import static com.jalmevia.master.AppTestSupport.startLoggedIn;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.ui.components.SFFanPollChoiceView;
import com.jalmevia.master.ui.components.SFFanPollResultView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FanPollTest {

    /** The fan poll screen as the menu's module opens it. */
    private static Activity openPolls() {
        // The module extra is the same JSON a menu entry passes, holding the module name and
        // display name; the activity is built directly and shown then waits for its poll views.
        return shown(build(new Intent(app(), SFFanPollActivity.class).putExtra("EXTRA_MODULE", "{\"module_name\":\"fanpoll\",\"display_name\":\"Fan Poll\"}")));
    }

    private static Activity shown(Activity polls) {
        // Either kind of view counts as loaded, since an unanswered poll renders choice views and
        // an answered one renders result bars.
        waitFor(() -> !find(polls, SFFanPollChoiceView.class).isEmpty() || !find(polls, SFFanPollResultView.class).isEmpty());
        return polls;
    }

    private static View choice(Activity polls, String answer) {
        for (SFFanPollChoiceView choice : find(polls, SFFanPollChoiceView.class)) {
            // contentEquals compares the CharSequence from getText without converting it; if no
            // choice view has that text the method returns null, which click would then receive.
            if (answer.contentEquals(((TextView) choice.findViewById(R.id.answerTextView)).getText())) return choice;
        }
        return null;
    }

    /** "answer percent correct?" of each result bar shown, top to bottom. */
    private static List<String> results(Activity polls) {
        List<String> out = new ArrayList<>();
        for (SFFanPollResultView result : find(polls, SFFanPollResultView.class)) {
            out.add(((TextView) result.findViewById(R.id.resultTitleTextView)).getText() + " "
                    + ((TextView) result.findViewById(R.id.resultPercentTextView)).getText()
                    + (result.findViewById(R.id.resultCorrectImageView).isShown() ? " correct" : ""));
        }
        return out;
    }

    /** What the result bars must show for the poll's counts on the server: each answer's share of the responses, to one decimal. */
    private static List<String> expected(String pid) throws Exception {
        // The poll is the first item of the response's data array.
        JSONObject poll = new JSONObject(get("/8.0/fanpoll/" + pid)).getJSONArray("data").getJSONObject(0);
        JSONObject counts = poll.getJSONObject("results").getJSONObject("answers");
        // responses is a double so the division below is not integer division; for example, 3 of 8
        // responses gives 100*3/8 = 37.5, formatted as "37.5%", and 1 of 3 gives 33.33...,
        // formatted as "33.3%".
        double responses = poll.getJSONObject("results").getInt("responses");
        List<String> out = new ArrayList<>();
        JSONArray answers = poll.getJSONArray("answers");
        for (int i = 0; i < answers.length(); i++) {
            String answer = answers.getJSONObject(i).getString("answer");
            // The counts object is keyed by the answer text itself, so getInt throws if an answer
            // has no count.
            out.add(answer + " " + new DecimalFormat("0.0").format(100 * counts.getInt(answer) / responses) + "%"
                    + ("correct".equals(answers.getJSONObject(i).getString("type")) ? " correct" : ""));
        }
        return out;
    }

    /** Choices before voting; a vote shows the result bars at once, and the server counts it. */
    @Test
    public void voteShowsResultsAndIsCounted() throws Exception {
        Activity polls = shown(openMenuModule(startLoggedIn(), "fanpoll"));
        assertTrue(results(polls).isEmpty());
        // Read before the click, so the bars shown right after voting must match the counts from
        // before the vote reached the server.
        List<String> before = expected("1");
        click(choice(polls, "Jordan Reed"));
        // Only the first three bars belong to this poll; subList throws if fewer than three bars
        // are shown.
        assertEquals(before, results(polls).subList(0, 3));

        settle(); // the app's vote has reached the server
        List<String> after = expected("1");
        assertFalse(after.equals(before));
        // A freshly built screen loads the results from the server again, so it must show the
        // updated counts.
        Activity again = openPolls();
        waitFor(() -> !results(again).isEmpty());
        assertEquals(after, results(again).subList(0, 3));
    }

    /** The correct answer of a quiz poll is ticked. */
    @Test
    public void resultsTickTheCorrectAnswer() throws Exception {
        logIn();
        Activity polls = openPolls();
        ((ListView) polls.findViewById(android.R.id.list)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = expected("2");
        click(choice(polls, "1978"));
        List<String> shown = results(polls);
        assertEquals(expected, shown.subList(0, 3));
        assertTrue(shown.get(1).startsWith("1978") && shown.get(1).endsWith(" correct"));
    }

    /** Like hearts the poll on the server; share opens the chooser with the poll's message. */
    @Test
    public void likeAndShare() {
        logIn();
        Activity polls = openPolls();
        click(polls.findViewById(R.id.actionBarShareButton));
        // The share button starts a chooser, and the send intent with the message is wrapped
        // inside it as EXTRA_INTENT.
        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Vote in the Hawks fan poll!", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(SFApplication.getDataManager().isFanPollHearted("fanpoll-1"));
        click(polls.findViewById(R.id.actionBarLikeButton));
        // Clearing the locally held hearts means the wait below can pass only if reopening the
        // screen reloads them from the server, which proves the like was saved there.
        SFApplication.getDataManager().setFanPollHearts(null);
        openPolls();
        waitFor(() -> SFApplication.getDataManager().isFanPollHearted("fanpoll-1"));
    }
}
