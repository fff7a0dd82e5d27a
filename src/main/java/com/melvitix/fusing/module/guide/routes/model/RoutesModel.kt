/*
 * Mutable Serializable object graph for computed routes. A route holds legs, and each leg holds
 * steps plus an overview whose multimodal segments group steps by index range. Each step carries
 * start and end locations, distance, duration, a travel mode, optional transit details and an
 * instruction. Every class has a no-argument constructor and var properties with defaults, so
 * instances can be created empty and filled field by field. Param is a separate flat holder for
 * origin and destination names and coordinates, a departure time, a key and a language code.
 */
package com.melvitix.fusing.module.guide.routes.model

import java.io.Serializable

/**
 * All nested classes implement Serializable because Java serialization writes the whole graph, and
 * any non-serializable member would make that fail.
 */
class RoutesModel : Serializable {
    /**
     * Starts as an empty list rather than null, unlike the nested lists, so callers can iterate it
     * without a null check.
     */
    var routes: List<Route> = ArrayList()

    class Route : Serializable {
        var legs: List<Leg>? = null
        var duration = ""
    }

    class Leg : Serializable {
        var stepsOverview: StepOverview? = null
        var steps: List<Step>? = null

        class StepOverview : Serializable {
            var multiModalSegments: List<MultiModalSegments>? = null

            class MultiModalSegments : Serializable {
                /**
                 * stepStartIndex and stepEndIndex are positions in the enclosing leg's steps list,
                 * and both default to 0.
                 */
                var stepEndIndex = 0
                var stepStartIndex = 0
                var travelMode = ""
            }
        }

        class Step : Serializable {
            var startLocation: Location? = null
            var endLocation: Location? = null
            var distanceMeters = 0
            var staticDuration = ""
            var transitDetails: TransitDetail? = null
            var localizedValues: LocalizedValues? = null
            var travelMode = ""
            var navigationInstruction: NavigationInstruction? = null

            class TransitDetail : Serializable {
                var stopCount = 0
                var transitLine: TransitLine? = null
                var localizedValues: LocalizedValues? = null
                var stopDetails: StopDetails? = null

                class TransitLine : Serializable {
                    var name = ""
                    var nameShort = ""
                    var vehicle: Vehicle? = null

                    class Vehicle : Serializable {
                        var name: LocalizedValue? = null
                        var type = ""
                        var iconUri = ""
                        var localIconUri = ""

                        class LocalizedValue : Serializable {
                            var text = ""
                        }
                    }
                }

                class StopDetails : Serializable {
                    var departureStop: Stop? = null
                    var arrivalTime = ""
                    var departureTime = ""

                    class Stop : Serializable {
                        var name = ""
                    }
                }

                /**
                 * This is not Step.LocalizedValues: its LocalizedValue holds timeZone instead of
                 * text, so the two types cannot be swapped.
                 */
                class LocalizedValues : Serializable {
                    var arrivalTime: LocalizedValue? = null
                    var departureTime: LocalizedValue? = null

                    class LocalizedValue : Serializable {
                        var timeZone = ""
                    }
                }

            }


            class NavigationInstruction : Serializable {
                var instructions = ""
            }


            /**
             * Holds display text for distance and duration alongside the raw distanceMeters and
             * staticDuration on the step.
             */
            class LocalizedValues : Serializable {
                var distance: LocalizedValue? = null
                var staticDuration: LocalizedValue? = null

                class LocalizedValue : Serializable {
                    var text = ""
                }
            }
        }

    }

    class Location : Serializable {
        var latLng: LatLng? = null

        /**
         * Both coordinates default to 0.0, so an unset LatLng looks the same as a real point at 0,
         * 0.
         */
        class LatLng : Serializable {
            var latitude = 0.0
            var longitude = 0.0
        }
    }

    class Detail : Serializable {
        var text = ""
    }

    class Param : Serializable {
        var sourceName = ""
        var destinationName = ""
        var departureTime = ""
        var sourceLatitude = 0.0
        var sourceLongitude = 0.0
        var destinationLatitude = 0.0
        var destinationLongitude = 0.0
        var key = ""
        /**
         * lang is the only field with a non-empty default.
         */
        var lang = "zh-tw"
    }
}
