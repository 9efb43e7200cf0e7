package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.models

/**
 * Owner of a board in a board detail response; no caller reads its fields.
 */
class UserOwner
