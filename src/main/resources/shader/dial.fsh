#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Glow strength, 0 to 1 (the combo).
uniform float u_strength;
// Screen-shake offset in pixels; the glow flares while the screen shakes.
uniform vec2 u_pos;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    c.a *= u_strength;
    c.rgb *= 1.0 + 0.02 * length(u_pos);
    gl_FragColor = c;
}
