/*
 * Drives the viewer's Swing dialogs against US-English strings and is skipped when no display is
 * available. Components are found by walking each container's tree: by label text for fields, and
 * by caption for buttons. The user data prompt blocks until the user finishes, so it runs on its
 * own thread. Meanwhile the test types and clicks on the event thread, then checks the values
 * written into the logon, CMS logon and prompt objects. Further tests cover parsing a locale's
 * short date-time and the readiness rule of a range control.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.torvevia.priterio.viewer.applet.ViewerStrings;
import com.torvevia.priterio.viewer.applet.ViewerUI;
import com.torvevia.priterio.viewer.core.EMAuthenticationType;
import com.torvevia.priterio.viewer.core.EMCMSLogonInfo;
import com.torvevia.priterio.viewer.core.EMLogonInfo;
import com.torvevia.priterio.viewer.core.EMParameterValue;
import com.torvevia.priterio.viewer.core.EMPromptInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The viewer's dialogs, in a window system (CI runs them under Xvfb): they show their strings,
 * and the user data prompt takes what the user types and gives it back to the information
 * objects that asked for it.
 */
class ViewerDialogsTest
{
    private final ViewerStrings strings = new ViewerStrings(Locale.US);

    @BeforeEach
    void needsADisplay()
    {
        // An assumption rather than an assertion, so a headless run skips these tests instead of
        // failing them.
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    }

    /**
     * Depth-first walk that lists each parent before its children and includes every descendant.
     */
    private static List<Component> all(Container container)
    {
        List<Component> components = new ArrayList<Component>();
        for (Component c : container.getComponents())
        {
            components.add(c);
            if (c instanceof Container)
                components.addAll(all((Container) c));
        }
        return components;
    }

    private static List<String> texts(Container container)
    {
        List<String> texts = new ArrayList<String>();
        for (Component c : all(container))
        {
            if (c instanceof JLabel)
                texts.add(((JLabel) c).getText());
            else if (c instanceof AbstractButton)
                texts.add(((AbstractButton) c).getText());
        }
        return texts;
    }

    @Test
    void dialogsShowTheirStrings() throws Exception
    {
        Frame frame = new Frame();
        FindTextDialog find = new FindTextDialog(strings, frame);
        assertEquals("Find Text", find.getTitle());
        assertTrue(texts(find.getContentPane()).containsAll(Arrays.asList("Find Next", "Cancel")));
        // Find Next stays disabled until there is search text.
        assertFalse(button(find, "Find Next").isEnabled());
        find.setSearchText("Norway");
        assertTrue(button(find, "Find Next").isEnabled());

        ExportFormatDialog export = new ExportFormatDialog(strings, frame, new Vector<Object>(), 1);
        assertEquals("Export", export.getTitle());
        List<String> exportTexts = texts(export.getContentPane());
        assertTrue(exportTexts.containsAll(Arrays.asList("Format:", "Save to:", "Browse...", "OK", "Cancel")), exportTexts.toString());
        frame.dispose();
    }

    /** The field that the label of that text names, on the dialog's visible card. */
    private static JTextComponent field(JDialog dialog, String label)
    {
        for (Component c : all(dialog.getContentPane()))
        {
            // isShowing keeps the search on the visible card, because "Password" labels appear on
            // two cards. The prefix match lets a label with trailing text still match.
            if (c instanceof JLabel && c.isShowing() && ((JLabel) c).getText().startsWith(label))
            {
                Component field = ((JLabel) c).getLabelFor();
                // A label may point at an editable combo box, a text component, or a container
                // holding a combo box. Each case yields the text component that takes typing.
                if (field instanceof JComboBox)
                    return (JTextComponent) ((JComboBox<?>) field).getEditor().getEditorComponent();
                if (field instanceof JTextComponent)
                    return (JTextComponent) field;
                for (Component inner : all((Container) field))
                    if (inner instanceof JComboBox)
                        return (JTextComponent) ((JComboBox<?>) inner).getEditor().getEditorComponent();
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static AbstractButton button(JDialog dialog, String text)
    {
        for (Component c : all(dialog.getContentPane()))
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        throw new AssertionError("no button " + text);
    }

    private static void type(JDialog dialog, String label, String text) throws Exception
    {
        // invokeAndWait runs the change on the event thread and returns only after its listeners
        // have run, so the next assertion sees the updated state.
        SwingUtilities.invokeAndWait(() -> field(dialog, label).setText(text));
    }

    private static void press(JDialog dialog, String text) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> button(dialog, text).doClick());
    }

    @Test
    void thePromptTakesTypedValuesAndGivesThemBack() throws Exception
    {
        // Five objects give a four-page dialog, per the titles "1/4" and "3/4", so the no-argument
        // EMLogonInfo gets no page.
        EMLogonInfo logon = new EMLogonInfo("srv", "shop", "", "");
        EMCMSLogonInfo cms = new EMCMSLogonInfo();
        cms.needsInfo(true);
        cms.setCMSName("cms.example");
        cms.addAuthenticationType(new EMAuthenticationType("secEnterprise"));
        EMPromptInfo amount = new EMPromptInfo("MinAmount", "Smallest order amount", FieldValueType.numberField.value(), false, false);
        EMPromptInfo period = new EMPromptInfo("Period", "Order dates", FieldValueType.dateField.value(), true, false);

        Frame frame = new Frame();
        UserDataPrompter prompter = new UserDataPrompter(new ViewerUI(strings, true), frame);
        prompter.addInfoObjects(new Vector<Object>(Arrays.asList(new EMLogonInfo(), logon, cms, amount, period)).elements());
        // prompt blocks until the dialog closes, so it runs on a separate thread, and FutureTask
        // carries its boolean result back.
        FutureTask<Boolean> prompt = new FutureTask<Boolean>(prompter::prompt);
        new Thread(prompt).start();

        JDialog dialog = null;
        // Polls every 50 ms, up to 200 times (about 10 seconds), for the dialog to show.
        for (int i = 0; i < 200 && dialog == null; ++i)
        {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof UserDataDialog && w.isShowing())
                    dialog = (JDialog) w;
        }
        assertEquals("Enter Logon Information (1/4)", dialog.getTitle());
        type(dialog, "User ID", "ann");
        type(dialog, "Password", "s3cret");
        press(dialog, "Next >");

        type(dialog, "User name", "bob");
        type(dialog, "Password", "pw");
        press(dialog, "Next >");

        assertEquals("Enter Parameter Values (3/4)", dialog.getTitle());
        // A non-number keeps Next disabled, while the US-grouped "1,250.5" is accepted and stored
        // as BigDecimal 1250.5.
        type(dialog, "Smallest order amount", "12x");
        assertFalse(button(dialog, "Next >").isEnabled());
        type(dialog, "Smallest order amount", "1,250.5");
        assertTrue(button(dialog, "Next >").isEnabled());
        press(dialog, "Next >");

        // The period prompt was created with a true range flag, so its card has From and To
        // bounds, and both are stored as included.
        type(dialog, "From", "2024-01-01");
        type(dialog, "To", "2024-03-31");
        press(dialog, "Finish");

        // prompt returns true once Finish is pressed.
        assertTrue(prompt.get(10, TimeUnit.SECONDS));
        // Typing the logon's user and password clears its needsInfo.
        assertEquals(Arrays.asList("ann", "s3cret", false), Arrays.asList(logon.getUserID(), logon.getPassword(), logon.needsInfo()));
        assertEquals("cms.example", cms.getCMSName());
        assertEquals(Arrays.asList("bob", "pw", "secEnterprise"), Arrays.asList(cms.getUserName(), cms.getPassword(), cms.getAuthenticationType().getID()));
        assertEquals(new BigDecimal("1250.5"), amount.getValues().get(0).getValue());
        EMParameterValue range = period.getValues().get(0);
        assertEquals(LocalDate.of(2024, 1, 1), range.getLowerBound().getValue());
        assertEquals(LocalDate.of(2024, 3, 31), range.getUpperBound().getValue());
        assertTrue(range.rangeIncludesLowerBound() && range.rangeIncludesUpperBound());
        assertFalse(period.needsInfo());
        frame.dispose();
    }

    @Test
    void aDateTimeIsTakenInTheLocalesShortForm() throws Exception
    {
        // The US short date-time form "1/31/24, 3:30 PM" parses to 31 January 2024 at 15:30.
        assertEquals(LocalDateTime.of(2024, 1, 31, 15, 30), EMParameterValue.makeDiscreteValue(strings.coreStrings, FieldValueType.dateTimeField.value(), "1/31/24, 3:30 PM").getValue());
    }

    @Test
    void aRangeWithBothBoundsOmittedIsNotReadyOnceABoundIsMistyped() throws Exception
    {
        RangeValueControl range = new RangeValueControl(strings, FieldValueType.numberField.value(), false, true, false, null, null, true);
        List<JTextComponent> bounds = new ArrayList<JTextComponent>();
        for (Component c : all(range))
            if (c instanceof JComboBox)
                bounds.add((JTextComponent) ((JComboBox<?>) c).getEditor().getEditorComponent());
        // Typing into each bound and then clearing it leaves both empty, and that still counts as
        // ready. A single mistyped bound then makes the control not ready.
        SwingUtilities.invokeAndWait(() -> bounds.forEach(bound -> { bound.setText("5"); bound.setText(""); }));
        assertTrue(range.isValueReady());

        SwingUtilities.invokeAndWait(() -> bounds.get(0).setText("12x"));
        assertFalse(range.isValueReady());
    }
}
