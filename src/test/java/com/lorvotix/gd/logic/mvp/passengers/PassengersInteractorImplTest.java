/*
 * Pins the string passengersToString makes for a list of passengers: records joined by "|", each
 * of ten ":"-separated, URL-encoded fields, so separators, spaces and Cyrillic inside a field
 * cannot split it. decodedFields undoes one record, and passenger sets the six fields the format
 * is tested on.
 */
package com.lorvotix.gd.logic.mvp.passengers;

import com.lorvotix.railway.api.model.user.Passenger;

import org.junit.Test;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class PassengersInteractorImplTest {

    @Test
    public void recordsOfTenEncodedFieldsJoinedByBar() throws Exception {
        Calendar birth = Calendar.getInstance();
        // birthDay takes seconds, hence the division by 1000, and it prints as 05.03.2010.
        birth.set(2010, Calendar.MARCH, 5, 12, 0, 0);
        Passenger child = passenger("Анна Марія", "O'Neil:Smith|Jr", "", birth.getTimeInMillis() / 1000, "", "");
        // A birthDay of 0 comes out as an empty field.
        Passenger student = passenger("Petro", "a&b=c+d%", "Іванович", 0, "КВ 123", "6");

        // Only letters, digits and % . * _ : | - may appear in the result; "+" is not among them,
        // so a space must be written as %20.
        String value = new PassengersInteractorImpl().passengersToString(Arrays.asList(child, student));

        // Only the structure's own separators stay literal; nothing inside a field needs a
        // further encoding step.
        assertEquals(value, value.replaceAll("[^A-Za-z0-9%.*_:|-]", ""));
        String[] records = value.split("\\|", -1);
        assertEquals(2, records.length);
        // Fields run: first name, last name, patronymic, birth date, document number, four empty
        // ones, then document type.
        assertEquals(Arrays.asList("Анна Марія", "O'Neil:Smith|Jr", "", "05.03.2010", "", "", "", "", "", ""),
                decodedFields(records[0]));
        assertEquals(Arrays.asList("Petro", "a&b=c+d%", "Іванович", "", "КВ 123", "", "", "", "", "6"),
                decodedFields(records[1]));
        assertEquals("", new PassengersInteractorImpl().passengersToString(Collections.<Passenger>emptyList()));
    }

    private static java.util.List<String> decodedFields(String record) throws Exception {
        // Limit -1 keeps trailing empty fields, so a record always splits into ten.
        String[] fields = record.split(":", -1);
        assertEquals(10, fields.length);
        String[] decoded = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            decoded[i] = URLDecoder.decode(fields[i], "UTF-8");
        }
        return Arrays.asList(decoded);
    }

    private static Passenger passenger(String firstName, String lastName, String patronymic, long birthDay,
                                       String docStudentNum, String docType) {
        Passenger passenger = new Passenger();
        passenger.setFirstName(firstName);
        passenger.setLastName(lastName);
        passenger.setPatronymic(patronymic);
        passenger.setBirthDay(birthDay);
        passenger.setDocStudentNum(docStudentNum);
        passenger.setDocType(docType);
        return passenger;
    }
}
