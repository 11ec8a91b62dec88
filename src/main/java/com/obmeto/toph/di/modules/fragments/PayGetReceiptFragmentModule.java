/*
 * Declares an empty Dagger module that contributes no bindings.
 */
package com.obmeto.toph.di.modules.fragments;

import dagger.Module;

@Module
public class PayGetReceiptFragmentModule {

}
