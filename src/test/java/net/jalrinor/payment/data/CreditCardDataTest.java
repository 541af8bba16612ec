/*
 * Checks how a card built with CreditCardBuilder becomes billing form data, how form keys set its
 * fields, and how cards compare. The fixture card carries non-ASCII letters, spaces and an
 * ampersand to exercise form encoding. It also carries a card number, security code and expiry
 * that must not appear in the body.
 */
package net.jalrinor.payment.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.CreditCard;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.CreditCardBuilder;
import net.jalrinor.blackberry.api.paymentsdk.paymentInstruments.PaymentInstrument;

public class CreditCardDataTest {

	private static CreditCard card(String lastDigits) {
		return new CreditCardBuilder().withFirstName("Anna").withLastName("Müller").withNameOnCard("A Müller").withType("VISA")
				.withLastDigits(lastDigits).withToken("tok 1").withAddress("1 Main St & Co").withCity("Köln").withState("NRW")
				.withCountry("Germany").withCountryCode("DE").withZip("50667").withPreferred(true).withCardNumber("4111111111114242")
				.withSecurityCode("123").withExpiryMonth("12").withExpiryYear("2030").buildCreditCard();
	}

	@Test
	public void theBillingBodyIsEncodedAndLeavesOutTheSecrets() {
		// The body is read as ASCII because form encoding escapes every other byte. An ü becomes
		// %C3%BC, its UTF-8 bytes, and a space becomes a plus sign. The card number, security code
		// and expiry are absent from the expected body.
		String body = new String(((PaymentInstrument) card("4242")).getBillingInfoBody(), StandardCharsets.US_ASCII);
		assertEquals("countrycode=DE&country=Germany&zip=50667&state=NRW&type=credit+card&cctype=VISA&preferred=Y&cclastdigits=4242"
				+ "&firstname=Anna&lastname=M%C3%BCller&cardname=A+M%C3%BCller&address1=1+Main+St+%26+Co&city=K%C3%B6ln&cctoken=tok+1", body);
	}

	@Test
	public void setPropertyMapsFormKeysBack() {
		CreditCard card = card("4242");
		PaymentInstrument instrument = (PaymentInstrument) card;
		// setProperty takes the same keys as the billing body. A lowercase n makes preferred
		// false, a null value clears the field, and the cardnumber key leaves the number as it was
		// built.
		instrument.setProperty("cclastdigits", "1881");
		instrument.setProperty("preferred", "n");
		instrument.setProperty("city", null);
		instrument.setProperty("cardnumber", "5500000000000004");
		assertEquals("1881", card.getLastDigits());
		assertFalse(card.isPreferred());
		assertNull(card.getCity());
		assertEquals("4111111111114242", card.getCardNumber());
	}

	@Test
	public void compareToMatchesOnLastDigits() {
		assertEquals(0, card("4242").compareTo(card("4242")));
		// compareTo answers 0 only for equal, nonempty last digits. It answers -1 otherwise,
		// including for different digits, two empty values, and an object that is not a card.
		assertEquals(-1, card("4242").compareTo(card("1881")));
		assertEquals(-1, card("4242").compareTo("4242"));
		assertEquals(-1, card("").compareTo(card("")));
	}
}
