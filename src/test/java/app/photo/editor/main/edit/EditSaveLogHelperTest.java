package app.photo.editor.main.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The edits of a photo are logged on save: an edit waits as pending until applied, an undone edit
 * leaves the pending list (the latest with its trigger only), and saving logs and clears the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the log helper needs no app start
public class EditSaveLogHelperTest {
    private final EditSaveLogHelper log = EditSaveLogHelper.INSTANCE;

    @Before
    public void clear() {
        log.reset();
    }

    @Test
    public void undoneEditLeavesPendingAndAppliedEditsAreLoggedOnSave() {
        EditOperation filterA = new EditOperation("filter", "a");
        EditOperation blur = new EditOperation("blur", "b");
        EditOperation filterA2 = new EditOperation("filter2", "a");
        log.addPending(filterA);
        log.addPending(blur);
        log.addPending(filterA2);

        log.removePending("a");
        assertEquals(Arrays.asList(filterA, blur), EditSaveLogHelper.pending);
        log.removePending("missing");
        log.removePending(null);
        assertEquals(2, EditSaveLogHelper.pending.size());

        log.commitPending();
        assertTrue(EditSaveLogHelper.pending.isEmpty());
        assertEquals(Arrays.asList(filterA, blur), EditSaveLogHelper.operations);

        log.flush();
        assertTrue(EditSaveLogHelper.operations.isEmpty());
    }

    @Test
    public void resetDropsBothLists() {
        log.addOperation(new EditOperation("crop", "c"));
        log.addPending(new EditOperation("text", "t"));
        log.addOperation(null);
        log.reset();
        assertNull(EditSaveLogHelper.operations);
        assertNull(EditSaveLogHelper.pending);
    }
}
