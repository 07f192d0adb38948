/*
 * Pins each ValidationUtil rule with inputs it must accept and refuse, null and empty included, so
 * a changed pattern shows up as a named failing input. Card checks return a list of CardErrors
 * whose order the tests also fix. Whether a card gets the new-card or saved-card checks follows
 * its editable flag, as newCard and the saved-card test set it. The helpers build cards, expiry
 * strings relative to the current month, and stations read from JSON.
 */
package com.lorvotix.gd.logic.utils;

import com.google.gson.Gson;
import com.lorvotix.railway.api.model.payment.CardModel;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidationUtilTest {

    @Test
    public void emailNeedsNameAtDomainWithTopLevelPart() {
        assertTrue(ValidationUtil.isValidEmail("user@mail.com"));
        assertTrue(ValidationUtil.isValidEmail("a.b+c@sub.example.ua"));
        for (String email : Arrays.asList("user@mail", "user mail@mail.com", "@mail.com", "user@@mail.com", "user@mail.com ", "", null)) {
            // The failing input is the message, so a report names which case broke.
            assertFalse(email, ValidationUtil.isValidEmail(email));
        }
    }

    @Test
    public void passwordHasAtLeastSixCharactersAndRepeatsExactly() {
        assertTrue(ValidationUtil.isValidPassword("abc123"));
        assertFalse(ValidationUtil.isValidPassword("abc12"));
        assertFalse(ValidationUtil.isValidPassword(null));
        assertTrue(ValidationUtil.passwordsMatch("secret1", "secret1"));
        assertFalse(ValidationUtil.passwordsMatch("secret1", "Secret1"));
        assertFalse(ValidationUtil.passwordsMatch(null, null));
    }

    @Test
    public void phoneHasTenToFifteenDigitsWithOptionalFormatting() {
        // Ten to fifteen digits are needed, with spaces, brackets and hyphens allowed and "+" only
        // in front; "+38 (050) 123-45-67" holds twelve digits.
        for (String phone : Arrays.asList("+380501234567", "+38 (050) 123-45-67", "0501234567", "380501234567")) {
            assertTrue(phone, ValidationUtil.isValidPhone(phone));
        }
        // These are refused for three digits, nine, sixteen, a letter, and a "+" that is not
        // first.
        for (String phone : Arrays.asList("+380", "050123456", "1234567890123456", "+38050123456a", "38+0501234567", "", null)) {
            assertFalse(phone, ValidationUtil.isValidPhone(phone));
        }
    }

    @Test
    public void namesAreWordsOfLettersOfAnyAlphabet() {
        // Two letters are enough, letters of any alphabet count, one hyphen or apostrophe may join
        // parts, and surrounding spaces are accepted.
        for (String name : Arrays.asList("Іван", "Ян", "Anna-Maria", "Мар'яна", "O'Neil", " Petro ")) {
            assertTrue(name, ValidationUtil.isValidPassengerName(name));
            assertTrue(name, ValidationUtil.isValidUserName(name));
        }
        // Refused: one letter, a digit, ":" or "|", a doubled hyphen, empty and null.
        for (String name : Arrays.asList("І", "Ivan2", "Ivan:Petro", "Ivan|Petro", "Anna--Maria", "", null)) {
            assertFalse(name, ValidationUtil.isValidPassengerName(name));
            assertFalse(name, ValidationUtil.isValidUserName(name));
        }
        assertTrue(ValidationUtil.isValidUserName("Ivan P."));
        assertFalse(ValidationUtil.isValidPassengerName("Ivan P."));
        assertTrue(ValidationUtil.isValidPassengerName(repeat('a', 50)));
        assertFalse(ValidationUtil.isValidPassengerName(repeat('a', 51)));
        // The patronymic may be left empty, but a filled one follows the name rule.
        assertTrue(ValidationUtil.isValidPatronymic(""));
        assertTrue(ValidationUtil.isValidPatronymic(null));
        assertTrue(ValidationUtil.isValidPatronymic("Іванович"));
        assertFalse(ValidationUtil.isValidPatronymic("Іванович1"));
    }

    @Test
    public void documentNumberHoldsLettersAndDigitsWithAtLeastOneDigit() {
        // Letters of any alphabet, digits, spaces and hyphens are allowed, up to 20 characters and
        // with at least one digit; "КВ" alone has none.
        assertTrue(ValidationUtil.isValidDocumentNumber("КВ12345678"));
        assertTrue(ValidationUtil.isValidDocumentNumber("КВ 1234-5678"));
        assertTrue(ValidationUtil.isValidDocumentNumber(repeat('7', 20)));
        for (String number : Arrays.asList("КВ", "12:34", "12|34", repeat('7', 21), "", null)) {
            assertFalse(number, ValidationUtil.isValidDocumentNumber(number));
        }
    }

    @Test
    public void restorationCodeIsNonEmptyWithoutWhitespace() {
        assertTrue(ValidationUtil.isValidRemindPasswordCode("a1B2c3"));
        assertFalse(ValidationUtil.isValidRemindPasswordCode("a1B2 c3"));
        assertFalse(ValidationUtil.isValidRemindPasswordCode(" a1B2c3"));
        assertFalse(ValidationUtil.isValidRemindPasswordCode(""));
        assertFalse(ValidationUtil.isValidRemindPasswordCode(null));
    }

    @Test
    public void searchNeedsTwoDifferentStations() {
        Station kyiv = station("2200001");
        Station lviv = station("2218000");
        assertTrue(ValidationUtil.isStationsValid(new SearchTrainData(kyiv, lviv, null)));
        assertFalse(ValidationUtil.isStationsEquals(new SearchTrainData(kyiv, lviv, null)));
        // A separate Station with the same code counts as equal, so the check does not go by
        // identity.
        assertTrue(ValidationUtil.isStationsEquals(new SearchTrainData(kyiv, station("2200001"), null)));
        assertFalse(ValidationUtil.isStationsValid(new SearchTrainData(kyiv, null, null)));
        assertFalse(ValidationUtil.isStationsValid(new SearchTrainData(station(""), lviv, null)));
        assertFalse(ValidationUtil.isStationsValid(SearchTrainData.getDefault()));
    }

    @Test
    public void newCardNeedsLuhnNumberFutureExpiryCvvAndLatinHolder() {
        // A card expiring this month is still valid, and spaces inside the number are accepted.
        assertEquals(Collections.emptyList(), ValidationUtil.validateCard(newCard("4111 1111 1111 1111", expiry(0), "123", "IVAN PETRENKO")));
        // A 13-digit number, a four-digit CVV and a mixed-case holder also pass, twelve months
        // ahead.
        assertEquals(Collections.emptyList(), ValidationUtil.validateCard(newCard("4222222222222", expiry(12), "1234", "Ivan")));

        // Changing the last digit from 1 to 2 breaks the Luhn sum.
        assertErrors(newCard("4111 1111 1111 1112", expiry(0), "123", "IVAN"), CardModel.CardErrors.CARD_NUMBER);
        assertErrors(newCard("411111111116", expiry(0), "123", "IVAN"), CardModel.CardErrors.CARD_NUMBER);
        // Hyphens are not accepted between digit groups, though spaces are.
        assertErrors(newCard("4111-1111-1111-1111", expiry(0), "123", "IVAN"), CardModel.CardErrors.CARD_NUMBER);
        // Last month has passed, so only the expiry is refused.
        assertErrors(newCard("4111111111111111", expiry(-1), "123", "IVAN"), CardModel.CardErrors.EXP_DATE);
        // Month 13 does not exist.
        assertErrors(newCard("4111111111111111", "13/30", "123", "IVAN"), CardModel.CardErrors.EXP_DATE);
        // A two-digit CVV is too short.
        assertErrors(newCard("4111111111111111", expiry(1), "12", "IVAN"), CardModel.CardErrors.CVV);
        // A holder in Cyrillic letters fails the Latin-only rule.
        assertErrors(newCard("4111111111111111", expiry(1), "123", "ІВАН"), CardModel.CardErrors.CARD_HOLDER);
        // All four errors come back in this fixed order, with the holder before the CVV, since the
        // lists are compared as they are.
        assertErrors(newCard("", "", "", ""), CardModel.CardErrors.CARD_NUMBER, CardModel.CardErrors.EXP_DATE,
                CardModel.CardErrors.CARD_HOLDER, CardModel.CardErrors.CVV);
    }

    @Test
    public void savedCardNeedsTokenAndCvvOnly() {
        CardModel saved = new CardModel();
        saved.setCardToken("tok_42");
        saved.setCardCVV("321");
        // Not set editable and holding a token, the card is checked as a saved one, on token and
        // CVV only.
        assertEquals(Collections.emptyList(), ValidationUtil.validateCard(saved));

        CardModel noToken = new CardModel();
        noToken.setCardCVV("32");
        // Without a token and with a two-digit CVV, both errors are reported, token first.
        assertErrors(noToken, CardModel.CardErrors.CARD_TOKEN, CardModel.CardErrors.CVV);
    }

    private static void assertErrors(CardModel card, CardModel.CardErrors... expected) {
        List<CardModel.CardErrors> errors = ValidationUtil.validateCard(card);
        assertEquals(Arrays.asList(expected), errors);
    }

    private static CardModel newCard(String number, String expDate, String cvv, String holder) {
        CardModel card = new CardModel();
        card.setCardNumber(number);
        card.setExpDate(expDate);
        card.setCardCVV(cvv);
        card.setCardHolder(holder);
        // The editable flag selects the new-card checks that the saved-card test avoids.
        card.setIsEditable(true);
        return card;
    }

    /**
     * MM/YY of the month that is the given number of months from now.
     */
    private static String expiry(int monthsFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthsFromNow);
        // Calendar.MONTH counts from 0, hence the +1, YEAR % 100 keeps two digits, and Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "%02d/%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR) % 100);
    }

    private static Station station(String code) {
        // Gson fills the code and name from the JSON text; the code is concatenated in unescaped,
        // so it must hold no quote.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"name\":\"Station " + code + "\"}", Station.class);
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
