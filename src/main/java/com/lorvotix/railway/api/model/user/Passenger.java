/*
 * Carries one passenger's name, contact and travel-document details, read from JSON lists and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same thirteen values in the same order, and CREATOR is what Android uses to rebuild
 * instances from a Parcel.
 */
package com.lorvotix.railway.api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Passenger implements Parcelable {

    /**
     * String fields start empty, so a Passenger made with the no-argument constructor returns ""
     * rather than null from its getters until a setter passes null.
     */
    private String docnum = "";

    private String country_id = "";

    private String doc_type = "";

    private String patronymic = "";

    private String id = "";

    private String first_name = "";

    private String doc_expire_date = "";

    private String email = "";

    private String service = "";

    private String last_name = "";

    private String gender = "";

    private String doc_student_num = "";

    /**
     * A primitive long, so an unset birth day is 0 rather than null.
     */
    private long birth_day;

    public Passenger() {

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; birth_day sits between last_name
     * and gender, and moving a read without the matching write shifts every later field.
     */
    protected Passenger(Parcel in) {
        docnum = in.readString();
        country_id = in.readString();
        doc_type = in.readString();
        patronymic = in.readString();
        id = in.readString();
        first_name = in.readString();
        doc_expire_date = in.readString();
        email = in.readString();
        service = in.readString();
        last_name = in.readString();
        birth_day = in.readLong();
        gender = in.readString();
        doc_student_num = in.readString();
    }

    /**
     * Android calls createFromParcel when unbundling a Passenger and newArray when it needs a
     * Passenger array.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    public String getDocnum() {
        return docnum;
    }

    public String getCountryId() {
        return country_id;
    }

    public String getDocType() {
        return doc_type;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getDocExpireDate() {
        return doc_expire_date;
    }

    public String getEmail() {
        return email;
    }

    public String getService() {
        return service;
    }

    public String getLastName() {
        return last_name;
    }

    public long getBirthDay() {
        return birth_day;
    }

    public String getGender() {
        return gender;
    }

    public String getDocStudentNum() {
        return doc_student_num;
    }

    /**
     * Setters store the value as given, null included; a null then comes back as null from the
     * getter and from a Parcel round trip.
     */
    public void setDocnum(String docnum) {
        this.docnum = docnum;
    }

    public void setCountryId(String country_id) {
        this.country_id = country_id;
    }

    public void setDocType(String doc_type) {
        this.doc_type = doc_type;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String first_name) {
        this.first_name = first_name;
    }

    public void setDocExpireDate(String doc_expire_date) {
        this.doc_expire_date = doc_expire_date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setLastName(String last_name) {
        this.last_name = last_name;
    }

    public void setBirthDay(long birth_day) {
        this.birth_day = birth_day;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDocStudentNum(String doc_student_num) {
        this.doc_student_num = doc_student_num;
    }

    @Override
    public int describeContents() {
        // Zero because only strings and a long are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the reads in the Parcel constructor above.
        dest.writeString(docnum);
        dest.writeString(country_id);
        dest.writeString(doc_type);
        dest.writeString(patronymic);
        dest.writeString(id);
        dest.writeString(first_name);
        dest.writeString(doc_expire_date);
        dest.writeString(email);
        dest.writeString(service);
        dest.writeString(last_name);
        dest.writeLong(birth_day);
        dest.writeString(gender);
        dest.writeString(doc_student_num);
    }
}
