/*
 * Checks the how-to screen ActStage: it opens on the widget text with the lecture and its title
 * hidden, btn_about and btn_widget swap which text is visible, and btn_play starts ActGame.
 */
package jp.co.gardario.acchi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActStageTest {

	@Test
	public void howToScreenSwapsTextsAndStartsTheGame() {
		ActStage act = Robolectric.buildActivity(ActStage.class).setup().get();
		View widget = act.findViewById(R.id.tx_widget);
		View lecture = act.findViewById(R.id.tx_lecture);
		assertEquals(View.VISIBLE, widget.getVisibility());
		assertEquals(View.GONE, lecture.getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.tx_lecture_title).getVisibility());

		act.findViewById(R.id.btn_about).performClick();
		assertEquals(View.GONE, widget.getVisibility());
		assertEquals(View.VISIBLE, lecture.getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.tx_lecture_title).getVisibility());

		// Switching back restores the starting visibility of both texts.
		act.findViewById(R.id.btn_widget).performClick();
		assertEquals(View.VISIBLE, widget.getVisibility());
		assertEquals(View.GONE, lecture.getVisibility());

		act.findViewById(R.id.btn_play).performClick();
		assertEquals(ActGame.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
