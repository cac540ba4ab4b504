/*
 * Binds and unbinds the text view of a BookListAdapter view holder, looking it up in the item view
 * by the platform text1 id.
 */
package uk.co.dalsanor.learn2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class BookListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BookListAdapter.ViewHolder target;

    @UiThread
    public BookListAdapter$ViewHolder_ViewBinding(BookListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws if the item view has no TextView with that id, naming the field in the message.
        target.tv_text = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        BookListAdapter.ViewHolder target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_text = null;
    }
}
