/*
 * Fills a sectioned list of editable profile fields: each section is a list of SFUserMeta entries,
 * and each row shows an upper-cased label plus either an editable text box or, for fields with
 * options, a read-only text. Rows and section headers reuse recycled views through holders kept in
 * the view tags. A per-row text watcher writes each edit back into that row's SFUserMeta value, so
 * edits land in the same list the caller passed in. Header text comes from
 * getHeaderTextForSection, which subclasses can override.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SFEditProfileAdapter extends SectionedBaseAdapter {

    /**
     * Outer index is the section and inner index is the row within it; a null outer list means no
     * sections.
     */
    private ArrayList<List<SFUserMeta>> mUserMetaListItems;

    /**
     * Reassigned on every getItemView or getSectionHeaderView call, so these fields and the
     * holders below only describe the row being bound at that moment.
     */
    private View editProfileItemView = null;
    private View separatorItemView = null;

    protected EditProfileViewHolder editProfileViewHolder;
    protected SeparatorViewHolder separatorViewHolder;

    /**
     * Maps a view's tag text to its latest text; written by GenericTextWatcher and read by
     * getValueFromEditText.
     */
    private HashMap<String, String> textValues = new HashMap<>();

    private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public SFEditProfileAdapter(Activity activity, ArrayList<List<SFUserMeta>> userMetaListItems) {
        super(activity);
        mUserMetaListItems = userMetaListItems;
    }

    @Override
    public Object getItem(int section, int position) {
        return mUserMetaListItems.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {

        if (mUserMetaListItems != null) {
            return mUserMetaListItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getCountForSection(int section) {
        // A null inner list counts as an empty section; an out-of-range section index still throws
        // from get.
        List aSection = mUserMetaListItems.get(section);
        if (aSection != null) {
            return aSection.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {

        // A non-null convertView is a recycled row whose holder was stored in its tag when it was
        // first inflated.
        editProfileItemView = convertView;

        if (editProfileItemView != null) {
            editProfileViewHolder = (EditProfileViewHolder) editProfileItemView.getTag();
        } else {
            editProfileItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_edit_profile, parent, false);

            editProfileViewHolder = new EditProfileViewHolder(editProfileItemView);
            // Looks the content view up again by id and stores it cast to EditText; the cast
            // throws if the layout's view is not an EditText.
            editProfileViewHolder.editProfileContentEditText = (EditText) editProfileItemView.findViewById(R.id.editProfileContentEditText);

            // Save the ViewHolder in the convertView
            editProfileItemView.setTag(editProfileViewHolder);
        }

        // A recycled row still carries the watcher bound to its previous item; removing it before
        // the text is set below stops that old watcher from writing this item's value into the
        // previous SFUserMeta.
        if(editProfileViewHolder.editProfileContentEditText.getTag() instanceof TextWatcher){
            editProfileViewHolder.editProfileContentEditText.removeTextChangedListener((TextWatcher) editProfileViewHolder.editProfileContentEditText.getTag());
        }

        final SFUserMeta userMeta = (SFUserMeta)getItem(section, position);
        String label = "";
        // The text "null" in any letter case is treated like a missing value for label,
        // placeholder and value alike; the label is upper-cased, so "First name" shows as "FIRST
        // NAME".
        if(userMeta.getLabel() != null && !userMeta.getLabel().equalsIgnoreCase("null")){
            label = userMeta.getLabel().toUpperCase();
        }

        String placeholder = "";
        if(userMeta.getPlaceholder() != null && !userMeta.getPlaceholder().equalsIgnoreCase("null")){
            placeholder = userMeta.getPlaceholder();
        }

        String value = "";
        if(userMeta.getValue() != null && !userMeta.getValue().equalsIgnoreCase("null")){
            value = userMeta.getValue();
        }

        Log.d("EditProfile", label + " " + placeholder + " " + value);

        editProfileViewHolder.editProfileContentEditText.setHint(placeholder);

        // Focus follows the item's focus flag, so a recycled row does not keep focus that belonged
        // to the previous item.
        if(userMeta.isFocus()){
            if(editProfileViewHolder.editProfileContentEditText.isFocused() == false){
                editProfileViewHolder.editProfileContentEditText.requestFocus();
            }
        } else {
            if(editProfileViewHolder.editProfileContentEditText.isFocused()){
                editProfileViewHolder.editProfileContentEditText.clearFocus();
            }
        }

        editProfileViewHolder.editProfileHeaderTextView.setText(label);

        // Since value was filtered above, this is true exactly when value is non-empty.
        boolean hasValue = (value != null && value.length() > 0 && !value.equalsIgnoreCase("null"));

        // With a value both views show it; without one the editor is emptied, so a recycled row
        // drops the previous item's text, and the read-only view shows the placeholder instead.
        if(hasValue){
            editProfileViewHolder.editProfileContentEditText.setTextKeepState(value);
            editProfileViewHolder.editProfileContentEditText.setText(value);
            editProfileViewHolder.editProfileContentTextView.setText(value);
        } else {
            editProfileViewHolder.editProfileContentEditText.setText("");
            editProfileViewHolder.editProfileContentEditText.setTextKeepState("");
            editProfileViewHolder.editProfileContentTextView.setText(placeholder);
        }

        // Fields with options are picked from a list, so show the read-only text view instead of the editor
        if(userMeta.getOptions() != null && userMeta.getOptions().size() > 0)  {
            // INVISIBLE, unlike GONE, keeps the hidden view's layout space.
            editProfileViewHolder.editProfileContentEditText.setVisibility(View.INVISIBLE);
            editProfileViewHolder.editProfileContentTextView.setVisibility(View.VISIBLE);
        } else {
            editProfileViewHolder.editProfileContentEditText.setVisibility(View.VISIBLE);
            editProfileViewHolder.editProfileContentTextView.setVisibility(View.INVISIBLE);
        }

        // Returning false leaves the touch to the EditText's own handling, so the listener changes
        // no behaviour.
        editProfileViewHolder.editProfileContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });

        // Captures this row's userMeta, so edits update the item bound now; an empty text stores
        // "" rather than null.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(TextUtils.isEmpty(s) == true){
                    userMeta.setValue("");
                }
                else {
                    userMeta.setValue(String.valueOf(s));
                }
            }
        };
        // Added only after the text was set above, so setting the row's own value does not fire
        // it.
        editProfileViewHolder.editProfileContentEditText.addTextChangedListener(textWatcher);
        // Kept in the EditText's tag so the next bind of this recycled row can find and remove it.
        editProfileViewHolder.editProfileContentEditText.setTag(textWatcher);

        return editProfileItemView;
    }

    /**
     * Stores each text change in textValues under the watched view's tag text; the view must have
     * a non-null tag by then, since toString is called on it.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            String tag = view.getTag().toString();

            Log.d("afterTextChanged", tag + " " + text);

            textValues.put(tag, editable.toString());
        }
    }

    /**
     * Looks up by fieldName alone, ignoring section and position; returns "default" when no text
     * was recorded for that field, for example one never edited.
     */
    public String getValueFromEditText(int section, int position, String fieldName){

        String editText = textValues.get(fieldName);

        if(editText == null){
            editText = "default";
        }

        return editText;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {

        // Same recycling as getItemView: a non-null convertView already holds its
        // SeparatorViewHolder in its tag.
        separatorItemView = convertView;

        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        getHeaderTextForSection(section);
        // The header text is upper-cased directly, so an override of getHeaderTextForSection must
        // not return null; the default "" leaves the header empty.
        separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());

        return separatorItemView;
    }

    protected String getHeaderTextForSection(int section) {
        return "";
    }

    /**
     * ButterKnife.bind fills the annotated field from the header layout, throwing if textSeparator
     * is missing.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View separatorItemView) {
            ButterKnife.bind(this, separatorItemView);
        }
    }

    /**
     * Binding fills all three fields at construction; getItemView then replaces the content field
     * with an EditText cast of the same view.
     */
    static class EditProfileViewHolder {
        @BindView(R.id.editProfileHeaderTextView)
        TextView editProfileHeaderTextView;
        @BindView(R.id.editProfileContentEditText)
        TextView editProfileContentEditText;
        @BindView(R.id.editProfileContentTextView)
        TextView editProfileContentTextView;

        public EditProfileViewHolder(View editProfileItemView) {
            ButterKnife.bind(this, editProfileItemView);
        }
    }
}
