/*
 * A registration form field made of a header label, a text input and an optional separator line.
 * init inflates and binds the views first, then reads the header text and separator flag from XML
 * attributes, then pushes them into the views. The public setters change the same state later.
 * getFieldValue reads the value back as text, and an SFRegistrationMeta can be attached for the
 * caller's own use.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFRegistrationMeta;

public class SFRegisterFieldView extends LinearLayout {

    private Context mContext;

    TextView mHeaderTextView;

    EditText mRegisterEditText;

    View mSeparatorView;

    private LayoutInflater mInflater;

    /**
     * Held only for callers through getMeta and setMeta; nothing here reads it.
     */
    private SFRegistrationMeta meta;

    private String mHeaderText = "";
    private boolean mIsSeparatorHidden = false;

    public SFRegisterFieldView(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init(context, null);
    }

    public SFRegisterFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init(context, attrs);
    }

    public SFRegisterFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        init(context, attrs);
    }

    /**
     * Binding must come before setupView, which writes to the bound views. With the one-argument
     * constructor attrs is null and the attributes fall back to their defaults.
     */
    public void init(Context context, AttributeSet attrs)
    {
        mInflater.inflate(R.layout.container_register_field, this, true);
        ButterKnife.bind(this);

        applyStyleAttributes(context, attrs);

        setupView();
    }

    /**
     * Indexes 0 and 1 are positions in the SFRegisterFieldView styleable array. getString returns
     * null when the header attribute is absent, and the separator defaults to shown.
     */
    private void applyStyleAttributes(Context context, AttributeSet attrs)
    {
        TypedArray styled = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SFRegisterFieldView, 0, 0);

        try
        {
            mHeaderText = styled.getString(0);
            mIsSeparatorHidden = styled.getBoolean(1, false);
        } finally {
            styled.recycle();
        }
    }

    private void setupView()
    {

        // Resets the input type to plain text on every setup, so any other type must be applied
        // afterwards through setInputType.
        mRegisterEditText.setInputType(InputType.TYPE_CLASS_TEXT);


        // Header text from XML is shown as written, while setHeaderText upper-cases it.
        mHeaderTextView.setText(mHeaderText);

        mSeparatorView.setVisibility(mIsSeparatorHidden ? View.GONE : View.VISIBLE);
    }

    public String getFieldValue()
    {
        return mRegisterEditText.getText().toString();
    }

    /**
     * Null or empty input clears the label. Otherwise the text is upper-cased with the default
     * locale, so "email" shows "EMAIL", while mHeaderText keeps the original case.
     */
    public void setHeaderText(String value)
    {
        mHeaderText = value;

        if (mHeaderText != null && mHeaderText.length() > 0)
        {
            mHeaderTextView.setText(mHeaderText.toUpperCase());
        }
        else
        {
            mHeaderTextView.setText("");
        }
    }

    public void setInputType(int inputType)
    {
        mRegisterEditText.setInputType(inputType);
    }

    /**
     * Only turning masking on has an effect; passing false leaves any masking already set in
     * place.
     */
    public void setIsTextHidden(boolean isTextHidden)
    {
        if (isTextHidden) {
            mRegisterEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void setIsSeparatorHidden(boolean isSeparatorHidden)
    {
        mIsSeparatorHidden = isSeparatorHidden;
        mSeparatorView.setVisibility(mIsSeparatorHidden ? View.GONE : View.VISIBLE);
    }

    public SFRegistrationMeta getMeta() {
        return meta;
    }

    public void setMeta(SFRegistrationMeta meta) {
        this.meta = meta;
    }
}
