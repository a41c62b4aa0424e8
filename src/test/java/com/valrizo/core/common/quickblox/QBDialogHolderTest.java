package com.valrizo.core.common.quickblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.valrizo.core.data.repository.QBRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialog cache behind the message list (MessageViewModel.receiveGlobalMessage goes through
 * QBRepository.hasDialogWithId / updateDialog, then redraws from getCurrentChatDialogs).
 */
@RunWith(RobolectricTestRunner.class)
public class QBDialogHolderTest {

    @Test
    public void receivedMessageUpdatesItsDialogAndMovesItToTheTop() {
        QBDialogHolder holder = new QBDialogHolder();
        // Only the cache is used here, so no data sources are needed.
        QBRepository repository = new QBRepository(null, null, holder);
        holder.putDialogs(new ArrayList<>(Arrays.asList(dialog("a", 0), dialog("b", 2), dialog("c", 0))));

        QBChatMessage message = new QBChatMessage();
        message.setBody("hello");
        message.setDateSent(1700000000L);

        assertTrue(repository.hasDialogWithId("b"));
        QBChatDialog updated = repository.updateDialog("b", message);

        assertEquals("hello", updated.getLastMessage());
        assertEquals(1700000000L, updated.getLastMessageDateSent());
        assertEquals(3, (int) updated.getUnreadMessageCount());
        assertEquals(Arrays.asList("b", "a", "c"), ids(repository.getCurrentChatDialogs()));

        // An unknown dialog is left to be fetched by id.
        assertFalse(repository.hasDialogWithId("x"));
        assertNull(repository.updateDialog("x", message));

        // A dialog fetched on its own replaces the cached one and goes to the top.
        QBChatDialog fresh = dialog("c", 0);
        holder.putDialog(fresh);
        assertEquals(Arrays.asList("c", "b", "a"), ids(repository.getCurrentChatDialogs()));
        assertSame(fresh, holder.getDialogs().get("c"));
    }

    private static QBChatDialog dialog(String id, int unread) {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setDialogId(id);
        dialog.setName(id);
        dialog.setUnreadMessageCount(unread);
        return dialog;
    }

    private static List<String> ids(List<QBChatDialog> dialogs) {
        List<String> ids = new ArrayList<>();
        for (QBChatDialog dialog : dialogs) ids.add(dialog.getDialogId());
        return ids;
    }
}
