// Stand-in for the app's own servers: the identity sign-in server (R.string.url_base_idenedi_auth),
// in memory, for the Robolectric runs and tests.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** oauth/token, api/account/* (sign-up, SMS codes, password reset) and api/oauth/AuthorizationCode. */
final class AuthRoutes implements StandInServer.Route {

    private final Store s;

    AuthRoutes(Store store) {
        s = store;
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.is("POST", "oauth", "token")) return token(c.formBody());
        if (c.is("POST", "api", "account", "SendSMSVerificationCode")) return sendCode(c.json());
        if (c.is("POST", "api", "account", "VerifySMSVerificationCode")) return verifyCode(c.json());
        if (c.is("POST", "api", "account", "Register")) return register(c.json());
        if (c.is("POST", "api", "account", "ResetPassword")) return resetPassword(c.json());
        if (c.is("POST", "api", "account", "VerifyPassword")) return verifyPassword(c);
        if (c.is("GET", "api", "oauth", "AuthorizationCode")) return authorizationCode(c);
        throw c.notFound();
    }

    /** Password grant (username = "+<code><number>" or Idenedi id) and refresh-token grant. */
    private JsonElement token(Map<String, String> f) {
        String userId;
        String grant = f.get("grant_type");
        if ("password".equals(grant)) {
            Store.User u = s.userByIdentity(f.get("username"), f.get("region"));
            if (u == null) throw Call.oauth("invalid_grant", "The user name or password is incorrect.", "INVALID_USER");
            if (!u.password.equals(f.get("password"))) throw Call.oauth("invalid_grant", "The user name or password is incorrect.", "INVALID_PASSWORD");
            userId = u.id;
        } else if ("refresh_token".equals(grant)) {
            userId = s.useRefreshToken(f.get("refresh_token"));
            if (userId == null || !s.users.containsKey(userId)) throw Call.oauth("invalid_grant", "The refresh token is invalid or expired.", null);
        } else {
            throw Call.oauth("unsupported_grant_type", "grant_type must be password or refresh_token.", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.newAccessToken(userId));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", s.tokenTtlSeconds);
        o.addProperty("refresh_token", s.newRefreshToken(userId));
        return o;
    }

    /**
     * Sign-up sends {Region, PhoneNumber} for a new number; forgot-password sends {Region, Identity}
     * for an existing account.
     */
    private JsonElement sendCode(JsonObject b) {
        String region = Call.str(b, "Region"), phone = Call.str(b, "PhoneNumber");
        String code;
        if (phone != null && !phone.isEmpty()) {
            if (s.userByPhone(phone, region) != null) throw Call.idenedi(400, "PHONE_ALREADY_EXISTS", "This phone number is already registered.");
            code = s.newSmsCode(phone, region, null);
        } else {
            Store.User u = s.userByIdentity(Call.str(b, "Identity"), region);
            if (u == null) throw Call.idenedi(400, "INVALID_USER", "No account uses this phone number.");
            phone = u.phone();
            code = s.newSmsCode(phone, u.region, u.id);
        }
        // Nothing is sent by SMS in this stub: the code is only printed to standard output, so a
        // run reads it from the log, whereas the sign-in server texts it to the phone.
        System.out.println("[stand-in] SMS verification code for " + phone + " (" + region + "): " + code);
        return new JsonObject();
    }

    private JsonElement verifyCode(JsonObject b) {
        String region = Call.str(b, "Region"), phone = Call.str(b, "PhoneNumber");
        if (phone == null || phone.isEmpty()) {
            Store.User u = s.userByIdentity(Call.str(b, "Identity"), region);
            if (u == null) throw Call.idenedi(400, "INVALID_USER", "No account uses this phone number.");
            phone = u.phone();
            region = u.region;
        }
        if (!s.checkSmsCode(phone, region, Call.str(b, "VerificationCode"))) {
            throw Call.idenedi(400, "INVALID_VERIFICATION_CODE", "The verification code is not valid.");
        }
        return new JsonObject();
    }

    /** Creates the account and answers {Token} (an access token). */
    private JsonElement register(JsonObject b) {
        String region = Call.str(b, "Region"), phoneNo = Call.str(b, "PhoneNo"), countryCode = Call.str(b, "CountryCode");
        String password = Call.str(b, "Password");
        if (Store.digits(phoneNo).isEmpty() || password == null || password.isEmpty()) throw Call.badRequest("PhoneNo and Password are required.");
        String full = "+" + Store.digits(countryCode) + Store.stripZeros(Store.digits(phoneNo));
        if (s.userByPhone(full, region) != null) throw Call.idenedi(400, "PHONE_ALREADY_EXISTS", "This phone number is already registered.");
        if (!s.checkSmsCode(full, region, Call.str(b, "VerificationCode"))) {
            throw Call.idenedi(400, "INVALID_VERIFICATION_CODE", "The verification code is not valid.");
        }
        s.consumeSmsCodes(full, region);
        Store.User u = s.addUser(Call.str(b, "FirstName"), Call.str(b, "LastName"), Call.str(b, "Country"), region, countryCode, phoneNo, password);
        JsonObject o = new JsonObject();
        o.addProperty("Token", s.newAccessToken(u.id));
        return o;
    }

    private JsonElement resetPassword(JsonObject b) {
        String region = Call.str(b, "Region"), password = Call.str(b, "NewPassword");
        Store.User u = s.userByIdentity(Call.str(b, "Identity"), region);
        if (u == null) throw Call.idenedi(400, "INVALID_USER", "No account uses this phone number.");
        if (!s.checkSmsCode(u.phone(), u.region, Call.str(b, "VerificationCode"))) {
            throw Call.idenedi(400, "INVALID_VERIFICATION_CODE", "The verification code is not valid.");
        }
        if (password == null || password.isEmpty()) throw Call.badRequest("NewPassword is required.");
        s.consumeSmsCodes(u.phone(), u.region);
        u.password = password;
        s.revokeTokens(u.id);
        return new JsonObject();
    }

    private JsonElement verifyPassword(Call c) {
        Store.User u = s.users.get(StandInServer.caller(s, c));
        if (!u.password.equals(Call.str(c.json(), "Password"))) throw Call.idenedi(400, "INVALID_PASSWORD", "The password is incorrect.");
        return new JsonObject();
    }

    /** A one-time code for the signed-in user and client; answered as a JSON string. */
    private JsonElement authorizationCode(Call c) {
        String userId = StandInServer.caller(s, c);
        String code = s.randomToken();
        s.authCodes.put(code, new String[]{userId, c.q("client_id")});
        return new JsonPrimitive(code);
    }
}
