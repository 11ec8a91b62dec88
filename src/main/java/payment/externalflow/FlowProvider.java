/*
 * Dagger factory whose index picks what get() builds from its two providers: 0 gives a
 * CutoffAskFlow, and any other value gives an AttestationService. Both providers are queried on
 * every get(), and each call constructs a new object.
 */
package payment.externalflow;

import app.safety.rx.AppServices;

import app.security.AttestationService;

import com.obmeto.toph.api.ApiService;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;

import app.util2.ActivationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowProvider implements Factory {

	public final Provider firstProvider;
	public final Provider secondProvider;
	public final int index;

	@Override
	public final Object get() {
		switch(index) {
			case 0:
				// The casts fail with ClassCastException if the providers were paired with the
				// wrong index.
				return new CutoffAskFlow((ExternalPaymentActivity)firstProvider.get(),(ActivationManager)secondProvider.get());
			default:
				return new AttestationService((AppServices)firstProvider.get(),(ApiService)secondProvider.get());
		}
	}
 
	public FlowProvider(Provider firstProviderParam, Provider secondProviderParam, int indexParam) {
		this.index=indexParam;
		this.firstProvider=firstProviderParam;
		this.secondProvider=secondProviderParam;
	}
	
}
