package com.obmeto.toph.manager.gservices;

/**
 * Exception class to indicate that GServices needs to be updated.
 * */
public class GServicesUpdateRequiredException extends Exception{
}
