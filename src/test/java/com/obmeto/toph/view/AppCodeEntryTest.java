package com.obmeto.toph.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.storage.entities.Activation;
import com.obmeto.toph.security.AppCode;

import io.reactivex.Single;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app code typed on the code screen's PinTextView and hashed by AppCode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCodeEntryTest {

	private final ActivationManager activation = new ActivationManager() {
		public void setInMemory(String actRef) { }
		public void save() { }
		public Single<Activation> getActivation() { return Single.just(getActivationSync()); }
		public Activation getActivationSync() { return new Activation().withActRef("act-ref-1"); }
		public boolean isActivationExists() { return true; }
		public void wipe() { }
	};

	private PinTextView type(String digits) {
		PinTextView view = new PinTextView(RuntimeEnvironment.getApplication(), null);
		view.init(AppCode.getInstance(activation, null));
		for (char digit : digits.toCharArray()) view.add(digit);
		return view;
	}

	@Test
	public void theSameCodeGivesTheSameHashAndAnotherCodeAnother() {
		byte[] first = type("12345").getHash();
		assertNotNull(first);
		assertArrayEquals(first, type("12345").getHash());
		assertFalse(Arrays.equals(first, type("12346").getHash()));
	}

	@Test
	public void onlyFiveDigitsMakeACode() {
		assertFalse(type("1234").isPinLengthCorrect());
		PinTextView full = type("12345");
		assertTrue(full.isPinLengthCorrect());
		assertEquals(0, full.add('6'));
		byte[] sixTyped = full.getHash();
		assertArrayEquals(type("12345").getHash(), sixTyped);
	}
}
