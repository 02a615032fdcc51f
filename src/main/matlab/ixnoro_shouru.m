function y = ixnoro_shouru(y0, r1, r2, r3, r4, r5, r6, r7)
% IXNORO_SHOURU Income over seven years from income y0 and the yearly growth rates r1 to r7.
y = y0 * cumprod([1, 1 + [r1 r2 r3 r4 r5 r6 r7]]);
end
