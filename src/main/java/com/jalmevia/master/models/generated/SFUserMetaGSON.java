/*
 * Holds one entry made of a name, label, type, option list, placeholder and value, filled by Gson
 * from the JSON keys given in each @SerializedName and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the fields in the same order, and
 * CREATOR is how the platform rebuilds an instance from a parcel, so adding a field means changing
 * both in step.
 */
package com.jalmevia.master.models.generated;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StrBuilder;

public class SFUserMetaGSON implements Parcelable {

	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("label")
	@Expose
	private String label;
	@SerializedName("field_type")
	@Expose
	private String fieldType;
	@SerializedName("options")
	@Expose
	private List<String> options = null;
	@SerializedName("placeholder")
	@Expose
	private String placeholder;
	@SerializedName("value")
	@Expose
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * Returns the held list itself, so edits by the caller change this object.
	 */
	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * StrBuilder appends nothing for a null argument by default, so a missing label prints as
	 * "label=" with no text after it.
	 */
	@Override
	public String toString() {
		// StrBuilder.append(String, Object...) is a format overload with no key/value meaning,
		// so each name and value is appended separately.
		return new StrBuilder()
				.append("name=").append(name)
				.append(", label=").append(label)
				.append(", fieldType=").append(fieldType)
				.append(", options=").append(options)
				.append(", placeholder=").append(placeholder)
				.append(", value=").append(value)
				.toString();
	}

	public SFUserMetaGSON() {
	}

    /**
     * Keeps the caller's list reference without copying it.
     */
    public SFUserMetaGSON(String name, String label, String fieldType, List<String> options, String placeholder, String value) {
        this.name = name;
        this.label = label;
        this.fieldType = fieldType;
        this.options = options;
        this.placeholder = placeholder;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, so null strings are written and read back
        // as null.
        dest.writeValue(name);
        dest.writeValue(label);
        dest.writeValue(fieldType);
        dest.writeList(options);
        dest.writeValue(placeholder);
        dest.writeValue(value);
    }

    protected SFUserMetaGSON(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.label = (String) in.readValue(String.class.getClassLoader());
        this.fieldType = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the list it is given, so a new empty list is made first.
        this.options = new ArrayList<String>();
        in.readList(this.options, String.class.getClassLoader());
        this.placeholder = (String) in.readValue(String.class.getClassLoader());
        this.value = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SFUserMetaGSON> CREATOR = new Creator<SFUserMetaGSON>() {
        @Override
        public SFUserMetaGSON createFromParcel(Parcel source) {
            return new SFUserMetaGSON(source);
        }

        @Override
        public SFUserMetaGSON[] newArray(int size) {
            return new SFUserMetaGSON[size];
        }
    };
}
