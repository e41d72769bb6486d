/*
 * Empty CurrentUser subtype that FirebaseAgent.getCurrentUser fills with copied user fields.
 */
package com.fennenor.traffic.fever.moto.racing.firebase;

import com.fineboost.analytics.modle.CurrentUser;

public class FireUser extends CurrentUser {
}
