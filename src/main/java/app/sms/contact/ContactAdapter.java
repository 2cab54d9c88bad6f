/*
 * RecyclerView adapter that shows contact rows mixed with pinyin header rows, split by each
 * Contact's viewType. Selection is kept in two places, the Contact.selected flag and the
 * selectedContacts list, and binding and row taps keep them in step. setContacts stores the
 * caller's list by reference, so that list must be set before the adapter is displayed.
 */
package app.sms.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import cn.selvorix.R;


public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	public List<Contact> contacts;
	/**
	 * Holds the contacts marked selected; it grows when selected rows are bound and when rows are
	 * tapped.
	 */
	public List<Contact> selectedContacts;

	public ContactAdapter() {
		super();
		selectedContacts = new ArrayList<Contact>();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so nothing is shown until setContacts is called.
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		Contact item = contacts.get(position);
		// A null entry reports type 0 here instead of throwing.
		return item == null ? 0 : item.viewType;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		final Contact contact = contacts.get(position);
		int viewType = getItemViewType(position);
		// Header rows reuse the name field as their header text.
		if (viewType == 1) {
			((PinyinViewHolder) holder).pinyin.setText(contact.name);
		} else {
			final ContactViewHolder viewHolder = (ContactViewHolder) holder;
			viewHolder.name.setText(contact.name);
			viewHolder.number.setText(contact.number);

			// rebinding a selected row must not add it a second time
			if (contact.selected && !selectedContacts.contains(contact)) {
				selectedContacts.add(contact);
			}
			viewHolder.select.setSelected(contact.selected);
			viewHolder.root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle reads the view's current state rather than contact.selected; a
					// row showing unselected becomes selected and is appended to selectedContacts.
					final boolean isSelected = !viewHolder.select.isSelected();
					contact.selected = isSelected;

					viewHolder.select.setSelected(contact.selected);

					if (isSelected) {
						selectedContacts.add(contact);
					} else if (selectedContacts.contains(contact)) {
						selectedContacts.remove(contact);
					}
				}
			});
		}


	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 inflates the header layout and every other type inflates the contact layout,
		// matching getItemViewType and the casts in onBindViewHolder.
		if (viewType == 1) {
			return new PinyinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sms_pinyin_item, parent, false));
		}
		return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sms_contact_item, parent, false));
	}

	public class PinyinViewHolder extends RecyclerView.ViewHolder {
		public final TextView pinyin;

		public PinyinViewHolder(View view) {
			super(view);
			pinyin = (TextView) view.findViewById(R.id.tv_pinyin);
		}
	}

	public class ContactViewHolder extends RecyclerView.ViewHolder {
		public final View root;
		public final ImageView header;
		public final TextView name;
		public final TextView number;
		public final TextView select;

		public ContactViewHolder(View view) {
			super(view);
			root = view.findViewById(R.id.rl_sms_root);
			header = (ImageView) view.findViewById(R.id.img_sms_header);
			name = (TextView) view.findViewById(R.id.tv_sms_name);
			number = (TextView) view.findViewById(R.id.tv_sms_number);
			select = (TextView) view.findViewById(R.id.cb_sms_select);

		}
	}

	/**
	 * Linear scan for the first row whose name equals the argument, with a null-safe comparison;
	 * for rows [header "A", "Alice"], "Alice" gives 1, and a name that matches no row gives -1.
	 */
	public int indexOfName(String name) {
		if (contacts == null || contacts.isEmpty()) return 0;
		int index = -1;
		for (int i = 0; i < contacts.size(); i++) {
			if (TextUtils.equals(contacts.get(i).name, name)) {
				index = i;
				break;
			}
		}
		return index;
	}


	/**
	 * Only the reference is stored; the caller must notify the adapter after changing the list.
	 */
	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	/**
	 * Returns the live list, so later taps keep changing what the caller holds.
	 */
	public List<Contact> getSelectedContacts() {
		return selectedContacts;
	}
}
