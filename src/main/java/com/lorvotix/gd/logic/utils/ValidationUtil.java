package com.lorvotix.gd.logic.utils;

import com.lorvotix.railway.api.model.payment.CardModel;
import com.lorvotix.railway.api.model.rail.station.Station;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input rules of the forms. A null text counts as an empty field.
 */
public class ValidationUtil {

    /**
     * The password hints on the profile and restore screens show below this many characters.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private static final int MAX_NAME_LENGTH = 50;

    private static final Pattern EMAIL = Pattern.compile(
            "[A-Za-z0-9._%+-]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}");

    /**
     * An optional leading '+', then digits that may be grouped by spaces, '-' or brackets, as in
     * "+38 (050) 123-45-67". The digit count is checked separately.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9 ()-]+");

    /**
     * Words of letters (any alphabet) joined by single spaces, hyphens or apostrophes, as in
     * "Anna-Maria", "O'Neil" or "Мар'яна".
     */
    private static final Pattern PASSENGER_NAME = Pattern.compile("\\p{L}+(?:[ '’-]\\p{L}+)*");

    /**
     * A profile name may also shorten words with a dot ("Ivan P.", "J. R. Smith").
     */
    private static final Pattern USER_NAME = Pattern.compile("\\p{L}+(?:(?:[ '’-]|\\. ?)\\p{L}+)*\\.?");

    /**
     * Letters and digits, grouped by spaces or hyphens, with at least one digit ("КВ 12345678").
     */
    private static final Pattern DOCUMENT_NUMBER = Pattern.compile("(?=.*[0-9])[\\p{L}0-9]+(?:[ -][\\p{L}0-9]+)*");

    /**
     * The holder name as printed on the card: Latin letters in words.
     */
    private static final Pattern CARD_HOLDER = Pattern.compile("[A-Za-z]+(?:[ '.-]+[A-Za-z]+)*\\.?");

    /**
     * MM/YY, as the expiry field formats it.
     */
    private static final Pattern EXP_DATE = Pattern.compile("(0[1-9]|1[0-2])/([0-9]{2})");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean passwordsMatch(String password, String passwordAgain) {
        return password != null && password.equals(passwordAgain);
    }

    /**
     * 10 to 15 digits (a national number with its leading 0, or a full international one such as
     * 380501234567), so a field holding only the prefilled country code is refused.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            return false;
        }
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= 10 && digits <= 15;
    }

    public static boolean isValidUserName(String name) {
        return isValidName(name, USER_NAME);
    }

    public static boolean isValidPassengerName(String name) {
        return isValidName(name, PASSENGER_NAME);
    }

    /**
     * The patronymic is optional: an empty one is valid, a filled one follows the name rule.
     */
    public static boolean isValidPatronymic(String patronymic) {
        return patronymic == null || patronymic.trim().isEmpty() || isValidPassengerName(patronymic);
    }

    public static boolean isValidDocumentNumber(String documentNumber) {
        return documentNumber != null && documentNumber.trim().length() <= 20
                && DOCUMENT_NUMBER.matcher(documentNumber.trim()).matches();
    }

    /**
     * The restoration key is sent as typed, so it must be non-empty and hold no whitespace.
     */
    public static boolean isValidRemindPasswordCode(String code) {
        return code != null && code.matches("\\S+");
    }

    /**
     * Both stations are chosen and carry a code.
     */
    public static boolean isStationsValid(SearchTrainData searchData) {
        return searchData != null && hasCode(searchData.getSrcStation()) && hasCode(searchData.getDstStation());
    }

    public static boolean isStationsEquals(SearchTrainData searchData) {
        return isStationsValid(searchData)
                && searchData.getSrcStation().getCode().equals(searchData.getDstStation().getCode());
    }

    /**
     * Returns every error of the card form, empty when it may be sent. A new card (editable) needs
     * its number, expiry, CVV and holder name; a saved card needs its token and CVV.
     */
    public static List<CardModel.CardErrors> validateCard(CardModel cardModel) {
        List<CardModel.CardErrors> errors = new ArrayList<>();
        if (cardModel.isEditable()) {
            if (!isValidCardNumber(cardModel.getCardNumber())) {
                errors.add(CardModel.CardErrors.CARD_NUMBER);
            }
            if (!isValidExpDate(cardModel.getExpDate())) {
                errors.add(CardModel.CardErrors.EXP_DATE);
            }
            String holder = cardModel.getCardHolder();
            if (holder == null || !CARD_HOLDER.matcher(holder.trim()).matches()) {
                errors.add(CardModel.CardErrors.CARD_HOLDER);
            }
        } else if (isEmpty(cardModel.getCardToken())) {
            errors.add(CardModel.CardErrors.CARD_TOKEN);
        }
        String cvv = cardModel.getCardCVV();
        if (cvv == null || !cvv.matches("[0-9]{" + cardModel.getMinCVV() + ",4}")) {
            errors.add(CardModel.CardErrors.CVV);
        }
        return errors;
    }

    private static boolean isValidName(String name, Pattern pattern) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= MAX_NAME_LENGTH && pattern.matcher(trimmed).matches();
    }

    private static boolean hasCode(Station station) {
        return station != null && !isEmpty(station.getCode());
    }

    /**
     * 13 to 19 digits, spaces allowed between groups, passing the Luhn check digit.
     */
    private static boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.trim().matches("[0-9 ]+")) {
            return false;
        }
        String digits = cardNumber.replace(" ", "");
        if (digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * The card is valid through the last day of its expiry month.
     */
    private static boolean isValidExpDate(String expDate) {
        if (expDate == null) {
            return false;
        }
        Matcher matcher = EXP_DATE.matcher(expDate.trim());
        if (!matcher.matches()) {
            return false;
        }
        int month = Integer.parseInt(matcher.group(1));
        int year = 2000 + Integer.parseInt(matcher.group(2));
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        return year > nowYear || year == nowYear && month >= nowMonth;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
