package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the vehicle models call: the models of one make, each with its id and name as a make
 * has.
 */
public class VehicleMakeModelsModel extends VehicleMakersModel {
}
